create table sys_user (id bigint primary key, nick varchar(20), user_name varchar(20), age int);
insert into sys_user values (1, 'a', 'Tom', 18), (2, 'b', 'Ann', 25), (3, 'c', 'Bob', 30);
