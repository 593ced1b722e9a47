/*
 * Pairs a total with a comment list that starts empty, not null.
 */
package com.jalvotec.dkwg.entity;

import java.util.ArrayList;
import java.util.List;

public class BookCommentWrapper {
	public int total;
	public List<BookCommentModel> list = new ArrayList<BookCommentModel>();

}
