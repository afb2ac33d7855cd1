/*
 * Starts a Spring Boot application and, once the context is up, runs three queries on the book
 * table and prints each result. The first is raw SQL with a '?' value, the second a QueryxWrapper
 * built from the generated BOOK columns, and the third a Db lookup that maps its single row into
 * Book.
 */
package top.belnono.example;

import java.util.List;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

import sql.def.BOOK;
import top.belnono.mpquery.query.Db;
import top.belnono.mpquery.query.QueryxWrapper;
import top.belnono.mpquery.service.MPQueryxService;

@SpringBootApplication
public class ExampleApplication implements CommandLineRunner {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @Override
    public void run(String... args) {
        // The one '?' takes the list's only value, 10, so this lists titles priced above 10.
        System.out.println("selectList: " + MPQueryxService.selectList("select title from book where price > ?", List.of(10)));
        System.out.println("QueryxWrapper: " + QueryxWrapper.create().select(BOOK.title, BOOK.price).from(new BOOK()).where(BOOK.price.lt(10)).list());
        // QueryTest shows that Db.one rejects a match of more than one row, so this relies on at
        // most one book having id 3.
        System.out.println("Db: " + Db.create().from(new BOOK()).where(BOOK.id.eq(3)).one(Book.class));
    }
}
