/*
 * For each class carrying MyBatis-Plus @TableName, this annotation processor writes a new source
 * file that declares a TableDef subclass holding the table name and one static QueryColumn per
 * mapped field. process walks the annotated elements and hands each class to rewriteCoder, which
 * fills the string templates below by plain text replacement and writes the result through the
 * Filer. isColumn and getColumnName decide which fields become columns and what they are called,
 * and the Messager captured in init reports failures as compiler warnings.
 */
package top.belnono.mpquery.apt;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

import top.belnono.mpquery.toolkit.StringCaseUtil;

@SupportedAnnotationTypes("com.baomidou.mybatisplus.annotation.TableName")
public class TableDefProcesser extends AbstractProcessor {

    private static final String model = "package @packageName;\n" +
            "import top.belnono.sql.core.table.QueryColumn;\n" +
            "import top.belnono.sql.core.table.TableDef;\n" +
            "public class @className extends TableDef {\n" +
            "public static final String table_name = \"@tableName\";\n" +
            "public static final QueryColumn STAR_ = new QueryColumn(\"*\", table_name);" +
            "public @className() {\n" +
            "super(table_name);\n" +
            "}\n" +
            "@columnList\n" +
            "}";

    private static final String fieldModel = "public static QueryColumn @COLUMN_NAME = new QueryColumn(\"@COLUMN_NAME\", table_name);\n";

    private Messager messager;

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        // Kept for print, which later rounds use; the framework calls init before process.
        messager = processingEnv.getMessager();
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        for (TypeElement annotation : annotations) {
            Set<? extends Element> annotatedElements = roundEnv.getElementsAnnotatedWith(annotation);
            for (Element annotatedElement : annotatedElements) {
                if (annotatedElement instanceof TypeElement) {
                    // 如果在类上添加了该注解
                    TypeElement typeElement = (TypeElement) annotatedElement;
                    try {
                        // Any exception from generation, including the Filer refusing a second
                        // source file with the same name, is only reported as a warning, and the
                        // remaining classes are still processed.
                        rewriteCoder(typeElement, roundEnv);
                    } catch (Exception e) {
                        print("异常--->" + e.getCause() + e.getMessage());
                    }

                } else {
                    // Only classes are accepted; an annotated element of any other kind aborts
                    // processing with an unchecked exception.
                    throw new RuntimeException("该注解只能用在类上");
                }
            }

        }
        // Returning false leaves @TableName unclaimed, so other processors may still handle it.
        return false;
    }


    void print(Object info) {
        messager.printMessage(Diagnostic.Kind.WARNING, info + "");
    }

    private void rewriteCoder(TypeElement typeElement, RoundEnvironment roundEnv) throws IOException {
        String clazzName = typeElement.getSimpleName().toString();

        String packageName_ = "sql.def";
        String className_ = StringCaseUtil.camelToUpperCase(clazzName);  //类名转大写
        TableName tableNameAnnotation = typeElement.getAnnotation(TableName.class);
        String tableName_ = tableNameAnnotation.value();    //表名
        StringBuilder columnList = new StringBuilder();
        List<? extends Element> enclosedElements = typeElement.getEnclosedElements();
        for (Element enclosedElement : enclosedElements) {
            // Only field elements are considered; methods, constructors and nested types among the
            // enclosed elements are ignored.
            if (enclosedElement instanceof VariableElement) {
                VariableElement variableElement = (VariableElement) enclosedElement;
                if (!isColumn(variableElement)) {
                    continue;
                }
                String columnName = getColumnName(variableElement);
                if (columnName == null) {
                    continue;
                }
                String fieldColumn = fieldModel.replace("@COLUMN_NAME", columnName);
                columnList.append(fieldColumn);
            }

        }

        String classContent = model;
        classContent = classContent.replace("@packageName", packageName_);
        classContent = classContent.replace("@className", className_);
        classContent = classContent.replace("@tableName", tableName_);
        classContent = classContent.replace("@columnList", columnList.toString());

        // The file is created under className_ alone, and the writer is closed right after
        // printing so the content reaches the Filer.
        JavaFileObject builderFile = processingEnv.getFiler().createSourceFile(className_);
        PrintWriter out = new PrintWriter(builderFile.openWriter());

        out.println(classContent);
        out.close();
    }

    /**
     * Rejects static fields, so constants never become columns; every instance field passes,
     * whatever its other modifiers are.
     */
    private static boolean isColumn(VariableElement variableElement) {
        Set<Modifier> modifiers = variableElement.getModifiers();
        for (Modifier modifier : modifiers) {
            if ("static".equals(modifier.toString())) {
                return false;
            }
        }
        return true;
    }

    private String getColumnName(VariableElement variableElement) {
        TableId tableId = variableElement.getAnnotation(TableId.class);
        TableField tableField = variableElement.getAnnotation(TableField.class);
        String javaField = variableElement.getSimpleName() + "";
        if (tableId == null && tableField == null) {
            return StringCaseUtil.camelToLowercase(javaField);
        }
        // an empty annotation value means the column is derived from the field name
        if (tableField != null && tableField.exist()) {
            return tableField.value().isEmpty() ? StringCaseUtil.camelToLowercase(javaField) : tableField.value();
        }
        if (tableId != null) {
            return tableId.value().isEmpty() ? StringCaseUtil.camelToLowercase(javaField) : tableId.value();
        }

        return null;
    }

}
