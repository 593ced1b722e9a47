/*
 * Holds one book-style listing: cover, ids, counts kept as Strings, a status, and user fields.
 */
package com.jalvotec.dkwg.entity;

public class HomeRetailCampsModel {
    public String book_cover;
    public int bookid;
    public String name;
    public String notice_num;
    public String read_num;
    public int status;
    public String title;
    public String userIco;
    public String user_name;
    public String user_title;
    public String userid;

    @Override
    public String toString() {
        // Prints every field. String fields are wrapped in single quotes, while bookid and status
        // print bare, giving for example bookid=3, title='x'; a null String prints as 'null'
        // inside the quotes.
        return "HomeRetailCampsModel{" +
                "book_cover='" + book_cover + '\'' +
                ", bookid=" + bookid +
                ", name='" + name + '\'' +
                ", notice_num='" + notice_num + '\'' +
                ", read_num='" + read_num + '\'' +
                ", status=" + status +
                ", title='" + title + '\'' +
                ", userIco='" + userIco + '\'' +
                ", user_name='" + user_name + '\'' +
                ", user_title='" + user_title + '\'' +
                ", userid='" + userid + '\'' +
                '}';
    }
}
