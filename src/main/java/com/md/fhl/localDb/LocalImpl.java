/*
 * Implements every Local operation by building a fresh DAO for each call around a database handle
 * and delegating one query or write to it. User, address, verse and history data go through the
 * handle from the inherited getDb(), whose tables are listed by getTableSqls(). Pinyin, dictionary
 * and Gxjd detail lookups use handles from DbTools, and three Gxjd lookups use the handle the
 * caller passes in. Every DAO call sits in a try/catch that logs the exception message and
 * swallows it, so a failure reaches callers only as a null result or as a write that silently did
 * nothing.
 */
package com.md.fhl.localDb;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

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
import com.md.fhl.localDb.dao.AddrDao;
import com.md.fhl.localDb.dao.FhlDao;
import com.md.fhl.localDb.dao.FhlHistoryDao;
import com.md.fhl.localDb.dao.GxjdContentDao;
import com.md.fhl.localDb.dao.GxjdDao;
import com.md.fhl.localDb.dao.GxjdJieshiDao;
import com.md.fhl.localDb.dao.GxjdZsDao;
import com.md.fhl.localDb.dao.HzDao;
import com.md.fhl.localDb.dao.JstzDto;
import com.md.fhl.localDb.dao.JxtzDto;
import com.md.fhl.localDb.dao.PinyinDao;
import com.md.fhl.localDb.dao.UserDao;
import com.md.fhl.localDb.table.AddrTable;
import com.md.fhl.localDb.table.ApkTable;
import com.md.fhl.localDb.table.DelFileTable;
import com.md.fhl.localDb.table.FhlHistoryTable;
import com.md.fhl.localDb.table.FhlTable;
import com.md.fhl.localDb.table.JstzTable;
import com.md.fhl.localDb.table.JxtzTable;
import com.md.fhl.localDb.table.UserTable;
import com.md.fhl.tools.DbTools;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtil;

public class LocalImpl extends Local {

    /**
     * Log tag shared by both the Log.d and LogUtil.e error paths below.
     */
    public static String TAG = "LocalImpl";

    /**
     * Returns every address row from the DAO's select(); null means the query threw, not that the
     * table is empty.
     */
    @Override
    public List<AddrItem> getAddr() {
        try {
            AddrDao dao = new AddrDao(getDb());
            return dao.select();
        }catch (Exception e){
            Log.d(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Inserts the whole list through the DAO, with no existence check per item, unlike the
     * single-item saveAddr overload.
     */
    @Override
    public void saveAddr(List<AddrItem> data) {
        try {
            AddrDao dao = new AddrDao(getDb());
            dao.insert(data);
        }catch (Exception e){
            Log.d(TAG, e.getMessage());
        }
    }

    @Override
    public void delAddr(int id) {
        try {
            AddrDao dao = new AddrDao(getDb());
            dao.delete(id);
        }catch (Exception e){
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Returns null both when the DAO finds nothing and when the query throws; the try/catch makes
     * the two cases look the same.
     */
    @Override
    public UserInfo getUserInfo(long userId) {
        try {
            UserDao dao = new UserDao(getDb());
            return dao.select(userId);
        }catch (Exception e){
            Log.d(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Upsert keyed on the user id: if select(42) returns null, the user with id 42 is inserted,
     * otherwise the row is updated. A null userInfo throws inside the try and is only logged.
     */
    @Override
    public void saveUserInfo(UserInfo userInfo) {
        try {
            UserDao dao = new UserDao(getDb());
            if (dao.select(userInfo.getUserId()) == null){
                dao.insert(userInfo);
            }else {
                dao.update(userInfo);
            }
        }catch (Exception e){
            Log.d(TAG, e.getMessage());
        }
    }

    @Override
    public void delUser(long userId) {
        try {
            UserDao dao = new UserDao(getDb());
            dao.delete(userId);
        }catch (Exception e){
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Supplies the table-definition SQL of the eight tables held in the getDb() database, in the
     * order listed. A new table class needs an entry here.
     */
    @Override
    public List<String> getTableSqls(){
        List<String > tables = new ArrayList<>();
        tables.add(ApkTable.getCreateTableSqlOrder());
        tables.add(DelFileTable.getCreateTableSqlOrder());
        tables.add(UserTable.getCreateTableSqlOrder());
        tables.add(AddrTable.getCreateTableSqlOrder());
        tables.add(FhlTable.getCreateTableSqlOrder());
        tables.add(FhlHistoryTable.getCreateTableSqlOrder());
        tables.add(JstzTable.getCreateTableSqlOrder());
        tables.add(JxtzTable.getCreateTableSqlOrder());
        return tables;
    }

    /**
     * Reads from the dictionary database handle returned by DbTools rather than from getDb().
     */
    @Override
    public List<PinYin> getPyListByZi(String zi) {
        List<PinYin> data = null;
        try {
            PinyinDao dao = new PinyinDao(DbTools.getZidianDB());
            data = dao.selectByZi(zi);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
        return data;
    }

    /**
     * Verse lookups share one pattern: data stays null unless the DAO call finishes, so a thrown
     * exception yields null after logging.
     */
    @Override
    public List<Fhl> getFhlByLp(String lp) {
        List<Fhl> data = null;
        try {
            FhlDao dao = new FhlDao(getDb());
            data = dao.selectByLp(lp);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
        return data;
    }

    @Override
    public List<Fhl> getFhlByStartWord(String word) {
        List<Fhl> data = null;
        try {
            FhlDao dao = new FhlDao(getDb());
            data = dao.selectByLp(word);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
        return data;
    }

    @Override
    public Fhl getFhlByNetId(int netId) {
        Fhl data = null;
        try {
            FhlDao dao = new FhlDao(getDb());
            data = dao.select(netId);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
        return data;
    }

    @Override
    public Fhl getFhlByShiju(String shiju) {
        Fhl data = null;
        try {
            FhlDao dao = new FhlDao(getDb());
            data = dao.getFhlByShiju(shiju);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
        return data;
    }

    @Override
    public List<Fhl> searchShiju(String shiju) {
        List<Fhl> data = null;
        try {
            FhlDao dao = new FhlDao(getDb());
            data = dao.selectByShiju(shiju);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
        return data;
    }

    /**
     * Upsert keyed on netId: exist(netId) picks update for a stored record and insert for a new
     * one, so saving the same netId twice keeps one row.
     */
    @Override
    public void saveFhl(Fhl fhl) {
        try {
            FhlDao dao = new FhlDao(getDb());
            if (dao.exist(fhl.netId)){
                dao.update(fhl);
            }else{
                dao.insert(fhl);
            }
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
    }

    @Override
    public List<Fhl> getFhlIdByLp(String lp) {
        List<Fhl> data = null;
        try {
            FhlDao dao = new FhlDao(getDb());
            data = dao.selectIdByLp(lp);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
        return data;
    }

    @Override
    public List<Yun> getYunListFromSpy(String spy) {
        return null;
    }

    @Override
    public List<Yun> getYunListFronTongyun(String tongyun) {
        return null;
    }

    @Override
    public List<PinYin> getPinYin(int learnType) {
        return null;
    }

    /**
     * Returns the DAO's history rows for the given type, or null if the query throws.
     */
    @Override
    public List<FhlHistory> getFhlHistory(String type) {
        List<FhlHistory> data = null;
        try {
            FhlHistoryDao dao = new FhlHistoryDao(getDb());
            data = dao.select(type);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
        return data;
    }

    @Override
    public List<FhlHistory> getFhlHistoryByLp(String type, String lp) {
        return null;
    }

    /**
     * Bulk-inserts the list in one DAO call; any per-row duplicate handling is left to insertList.
     */
    @Override
    public void saveFhlHistory(List<FhlHistory> historyList) {
        try {
            FhlHistoryDao dao = new FhlHistoryDao(getDb());
            dao.insertList(historyList);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * The choice between insert and update is made inside the DAO's saveOrUpdate, unlike saveFhl
     * and saveAddr, which decide here.
     */
    @Override
    public void saveOrUpdateFhlHistory(FhlHistory fhlHistory) {
        try {
            FhlHistoryDao dao = new FhlHistoryDao(getDb());
            dao.saveOrUpdate(fhlHistory);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns whatever selectDefault() picks as the default address; null if none is found or the
     * query throws.
     */
    @Override
    public AddrItem getAddrDefault() {
        AddrItem data = null;
        try {
            AddrDao dao = new AddrDao(getDb());
            data = dao.selectDefault();
        }catch (Exception e){
            Log.d(TAG, e.getMessage());
        }
        return data;
    }

    /**
     * Upsert keyed on the address id: exist(id) sends a stored address to update and a new one to
     * insert.
     */
    @Override
    public void saveAddr(AddrItem addrItem) {
        try {
            AddrDao dao = new AddrDao(getDb());
            if (dao.exist(addrItem.id)){
                dao.update(addrItem);
            }else{
                dao.insert(addrItem);
            }
        }catch (Exception e){
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Jstz and Jxtz methods use their own DTO classes over the same getDb() handle and filter
     * reads by the dataTime string.
     */
    @Override
    public List<JxfhHistory> getJstz(String dataTime) {
        List<JxfhHistory> data = null;
        try {
            JstzDto dto = new JstzDto(getDb());
            data = dto.select(dataTime);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
        return data;
    }

    @Override
    public void saveJstz(JxfhHistory jxfhHistory) {
        try {
            JstzDto dto = new JstzDto(getDb());
            dto.insert(jxfhHistory);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Batch insert; an exception partway through is logged and swallowed, and which rows remain
     * stored depends on insertList.
     */
    @Override
    public void saveJstzList(List<JxfhHistory> jxfhHistory) {
        try {
            JstzDto dto = new JstzDto(getDb());
            dto.insertList(jxfhHistory);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Same shape as getJstz but backed by the Jxtz table's DTO.
     */
    @Override
    public List<JxfhHistory> getJxtz(String dataTime) {
        List<JxfhHistory> data = null;
        try {
            JxtzDto dto = new JxtzDto(getDb());
            data = dto.select(dataTime);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
        return data;
    }

    @Override
    public void saveJxtz(JxfhHistory jxfhHistory) {
        try {
            JxtzDto dto = new JxtzDto(getDb());
            dto.insert(jxfhHistory);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
    }

    @Override
    public void saveJxtzList(List<JxfhHistory> jxfhHistory) {
        try {
            JxtzDto dto = new JxtzDto(getDb());
            dto.insertList(jxfhHistory);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * A null handle returns null before any DAO is built. Callers therefore get null for a missing
     * handle, a failed query, or a DAO that itself returns null.
     */
    @Override
    public List<GxjdContent> getGxjdContent(SQLiteDatabase sqLiteDatabase, String bh, int classes) {
        if (sqLiteDatabase == null) {
            return null;
        }
        List<GxjdContent> data = null;
        try {
            GxjdContentDao dao = new GxjdContentDao(sqLiteDatabase);
            data = dao.getContentByBh(bh, classes);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
        return data;
    }

    /**
     * Opens its Gxjd database through DbTools, unlike the three sibling methods that receive a
     * handle.
     */
    @Override
    public List<GxjdDetail> getGxjdDetailByGroup(int group) {
        List<GxjdDetail> data = null;
        try {
            GxjdDao dao = new GxjdDao(DbTools.getGxjdDB());
            data = dao.getGxjdByGroupBh(group);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
        return data;
    }

    /**
     * Same null-handle guard as getGxjdContent; bh is passed unchanged to getAll.
     */
    @Override
    public List<GxjdJieshi> getGxjdJieshi(SQLiteDatabase sqLiteDatabase, String bh) {
        if (sqLiteDatabase == null) {
            return null;
        }
        List<GxjdJieshi> data = null;
        try {
            GxjdJieshiDao dao = new GxjdJieshiDao(sqLiteDatabase);
            data = dao.getAll(bh);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
        return data;
    }

    /**
     * Takes bh as an int, whereas the explanation lookup takes it as a String.
     */
    @Override
    public List<GxjdZs> getGxjdZs(SQLiteDatabase sqLiteDatabase, int bh) {
        if (sqLiteDatabase == null) {
            return null;
        }
        List<GxjdZs> data = null;
        try {
            GxjdZsDao dao = new GxjdZsDao(sqLiteDatabase);
            data = dao.getAll(bh);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
        return data;
    }

    /**
     * Looks up one dictionary entry by its zitou through HzDao, using the DbTools in
     * com.md.fhl.utils, not the com.md.fhl.tools one imported at the top.
     */
    @Override
    public ZiDianLocal getZiDianLocal(String zitou) {
        ZiDianLocal data = null;
        try {
            HzDao dao = new HzDao(com.md.fhl.utils.DbTools.getZidianDB());
            data = dao.selectByZitou(zitou);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
        return data;
    }

    /**
     * No-argument overload returning all stored users; null signals a failed query.
     */
    @Override
    public List<UserInfo> getUserInfo() {
        List<UserInfo> data = null;
        try {
            UserDao dao = new UserDao(getDb());
            data = dao.select();
        }catch (Exception e){
            Log.d(TAG, e.getMessage());
        }
        return data;
    }

}
