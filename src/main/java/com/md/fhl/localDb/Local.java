/*
 * Declares the app's local data-access facade on top of SqliteDbManager: reads and writes for
 * verse records, game histories, users, addresses, several Gxjd lookups and dictionary entries.
 * Callers reach it through the static getInstance(), which lazily builds the single LocalImpl that
 * carries every implementation. Most methods work on databases the implementation opens itself.
 * The Gxjd content, explanation and Zs lookups instead take an SQLiteDatabase handle from the
 * caller, so the caller owns opening and closing that handle.
 */
package com.md.fhl.localDb;

import android.database.sqlite.SQLiteDatabase;

import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.PinYin;
import com.md.fhl.bean.fhl.Yun;
import com.md.fhl.bean.game.FhlHistory;
import com.md.fhl.bean.game.JxfhHistory;
import com.md.fhl.bean.gxjd.GxjdContent;
import com.md.fhl.bean.gxjd.GxjdDetail;
import com.md.fhl.bean.gxjd.GxjdJieshi;
import com.md.fhl.bean.gxjd.GxjdZs;
import com.md.fhl.bean.mall.AddrItem;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.localDb.bean.ZiDianLocal;

import java.util.List;

import unnamed.SqliteDbManager;

public abstract class Local extends SqliteDbManager {

    /**
     * Shared singleton; it stays null until the first getInstance() call and is public, so code
     * outside can also replace it.
     */
    public static Local instance;

    /**
     * Creates the LocalImpl on first use and returns that same object on every later call; the
     * check-then-assign has no locking.
     */
    public static Local getInstance(){
        if (instance == null){
            instance = new LocalImpl();
        }
        return instance;
    }

    public abstract List<Fhl> getFhlByLp(String lp);
    public abstract List<Fhl> getFhlIdByLp(String lp);
    public abstract List<Fhl> getFhlByStartWord(String s);
    public abstract List<Fhl> searchShiju(String shiju);
    public abstract Fhl getFhlByShiju(String shiju);
    public abstract List<FhlHistory> getFhlHistory(String type);
    public abstract List<FhlHistory> getFhlHistoryByLp(String type, String lp);
    public abstract Fhl getFhlByNetId(int netId);

    public abstract List<Yun> getYunListFromSpy(String tongYun);
    public abstract List<Yun> getYunListFronTongyun(String tongyun);
    public abstract List<PinYin> getPinYin(int learnType);
    public abstract List<PinYin> getPyListByZi(String zi);

    public abstract UserInfo getUserInfo(long userId);
    public abstract List<UserInfo> getUserInfo();
    public abstract void saveUserInfo(UserInfo userInfo);
    public abstract void delUser(long userId);

    public abstract List<AddrItem> getAddr();
    public abstract void saveAddr(List<AddrItem> data);
    public abstract void saveAddr(AddrItem addrItem);
    public abstract void delAddr(int id);
    public abstract AddrItem getAddrDefault();

    public abstract void saveFhl(Fhl fhl);
    public abstract void saveFhlHistory(List<FhlHistory> historyList);
    public abstract void saveOrUpdateFhlHistory(FhlHistory fhlHistory);

    public abstract List<JxfhHistory> getJstz(String dataTime);
    public abstract void saveJstz(JxfhHistory jxfhHistory);
    public abstract void saveJstzList(List<JxfhHistory> jxfhHistory);
    public abstract List<JxfhHistory> getJxtz(String dataTime);
    public abstract void saveJxtz(JxfhHistory jxfhHistory);
    public abstract void saveJxtzList(List<JxfhHistory> jxfhHistory);


    /**
     * Unlike most methods here, these lookups query a database handle supplied by the caller.
     */
    public abstract List<GxjdContent> getGxjdContent(SQLiteDatabase sqLiteDatabase, String bh, int classes);
    public abstract List<GxjdDetail> getGxjdDetailByGroup(int group);

    public abstract List<GxjdJieshi> getGxjdJieshi(SQLiteDatabase sqLiteDatabase, String bh);
    public abstract List<GxjdZs> getGxjdZs(SQLiteDatabase sqLiteDatabase, int bh);

    public abstract ZiDianLocal getZiDianLocal(String zitou);

}
