/*
 * A count paired with a list of CommentDetail entries.
 */
package com.md.fhl.bean.mall;

import java.util.List;

public class Comment {
    public int count;
    public List<CommentDetail> data;

}
