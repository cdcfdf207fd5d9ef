/*
 * Home payload pairing a Banner list with an Article list named bts.
 */
package com.md.fhl.bean;

import java.util.List;

public class HomeResponse {
    public List<Banner> banners;
    public List<Article> bts;
}
