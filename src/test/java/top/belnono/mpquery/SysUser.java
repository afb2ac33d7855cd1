/*
 * A test bean for sys_user that drives the column generator. Its static field and its exist =
 * false field get no constant, nickName becomes nick through @TableField, and userName becomes
 * user_name.
 */
package top.belnono.mpquery;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

@TableName("sys_user")
public class SysUser {

    public static String ignored;

    @TableId
    private Long id;

    @TableField("nick")
    private String nickName;

    @TableField(exist = false)
    private String remark;

    private String userName;

    private Integer age;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }
}
