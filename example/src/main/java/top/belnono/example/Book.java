/*
 * Holds one row of the book table, named through the MyBatis-Plus @TableName annotation, as a bean
 * with id, title and price. The example runner fills it through one(Book.class) and prints it with
 * toString.
 */
package top.belnono.example;

import com.baomidou.mybatisplus.annotation.TableName;

@TableName("book")
public class Book {

    private Long id;

    private String title;

    private Integer price;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    @Override
    public String toString() {
        // A field that was never set prints as null, for example Book{id=3, title=null,
        // price=null}.
        return "Book{id=" + id + ", title=" + title + ", price=" + price + "}";
    }
}
