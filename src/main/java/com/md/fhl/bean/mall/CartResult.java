/*
 * Order preview for checked cart goods: prices, address, coupon and wallet values. Its helpers
 * turn the fhy balance into money at 100 fhy per unit and compare it with integralPrice.
 */
package com.md.fhl.bean.mall;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 购物车下单信息
 */
public class CartResult  implements Serializable{
    public BigDecimal actualPrice;
    public String addressId;
    public String availableCouponLength;
    public String cartId;
    public CheckedAddress checkedAddress;
    public List<CartGoods> checkedGoodsList;
    public String couponId;
    public String couponPrice;
    public long fhy;
    public String freightPrice;
    public String goodsTotalPrice;
    public String grouponPrice;
    public int integralPrice;//最大可用福惠元
    public boolean isNeedAddr;
    public String orderTotalPrice;
    public String userCouponId;
    public BigDecimal walletMoney;

    /**
     * 福惠元换算成钱
     * @return
     */
    public double getFhyMoney(){
        // Scales by 0.01 then rounds half up to two decimals; fhy 1234 gives 12.34.
        double money = (double)fhy*0.01;
        BigDecimal b = new BigDecimal(money);
        //保留两位小数，四舍五入
        money = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return money;
    }

    /**
     * Same conversion minus integralPrice: fhy 1500 with integralPrice 10 gives 15.00 - 10 = 5.00;
     * the result goes negative when fhy falls short.
     */
    public double getSurPlusMoney(){
        double money = (double)fhy*0.01-integralPrice;
        BigDecimal b = new BigDecimal(money);
        //保留两位小数，四舍五入
        money = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return money;
    }

    /**
     * 是否够抵用数
     * @return
     */
    public boolean isFhyEnough(){
        // Compares in fhy units, so integralPrice 10 needs fhy of at least 1000.
        return integralPrice*100<=fhy;
    }

}
