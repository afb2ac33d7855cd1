create table book (id bigint primary key, title varchar(50), price int);
insert into book values (1, 'Dune', 12), (2, 'Emma', 8), (3, 'Ulysses', 15);
