/*
 * Plain record of one user's balances, with public fields and no checks.
 */
package com.md.fhl.bean.user;

public class UserBank {
    public Long id;
    public Long userId;
    public Long fhy;
    public String mobile;
    public Long gameFhy;
    public double cny;
    public double freezeCny;

}
