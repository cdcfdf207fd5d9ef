/*
 * Keeps robot accounts for each local user in hx_robots_table, with userId holding the local user
 * id and _id the row key. Methods build raw SQL and call the base class execute or query,
 * rethrowing failures as a plain Exception with the original message. Writes go through
 * getInsertString and getUpdateSql, and reads map rows through getRobotInfo, which also derives an
 * index letter from the nickname or user name. The list insert upserts each robot by checking
 * exist first, all inside one transaction.
 */
package com.md.fhl.hx.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.hyphenate.util.HanziToPinyin;
import com.md.fhl.hx.bean.RobotUser;
import com.md.fhl.localDb.dao.BaseDbDao;
import com.md.fhl.utils.UserManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

//机器人表
public class RobotDao extends BaseDbDao{
	
	public RobotDao(SQLiteDatabase db){
		super(db);
	}
	
	/**
	 * Deletes every robot row belonging to that local user.
	 */
	public void delete(int uid) throws Exception{
		try
		{
			String sql="delete from hx_robots_table where userId="+uid+";";
			super.execute(sql);
		}
		catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
	}
	
	/**
	 * Empties the table for every user.
	 */
	public void clear() throws Exception{
		try
		{
			String sql="delete from hx_robots_table;";
			super.execute(sql);
		}
		catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
	}
	
	/**
	 * The update targets the row by user.id, the _id column, so the RobotUser must carry the id
	 * read back from the table; userId is left unchanged.
	 */
	public void update(RobotUser user) throws Exception{
		try
		{
			String sql=getUpdateSql(user);
			super.execute(sql);
		}
		catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
	}
	
	/**
	 * True when any row has this user name for this user.
	 */
	public boolean exist(String from,long uid) throws Exception{
		Cursor cursor=null;
		try
		{
			String sql="select _id from hx_robots_table where userId="+uid+" and userName='"+String.valueOf(from).replace("'","''")+"';";
			cursor=super.query(sql);
			if(cursor.getCount()!=0){
				return true;
			}
			return false;
		}
		catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
		finally
		{
			if(cursor!=null){
				try{
					cursor.close();
				}catch(Exception ex){
					
				}
			}
		}
	}
	
	/**
	 * Returns the first matching robot, or null when none matches.
	 */
	public RobotUser select(String from,long uid) throws Exception{
		RobotUser user=null;
		Cursor cursor=null;
		try
		{
			String sql="select * from hx_robots_table where userId="+uid+" and userName='"+String.valueOf(from).replace("'","''")+"';";
			cursor=super.query(sql);
			if(cursor.moveToFirst()){
				user=this.getRobotInfo(cursor);
			}
		}
		catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
		finally
		{
			if(cursor!=null){
				try{
					cursor.close();
				}catch(Exception ex){
					
				}
			}
		}
		return user;
	}
	
	/**
	 * Returns null, not an empty map, when the user has no robots, so callers must check. Keys are
	 * user names, so a later row with the same name replaces an earlier one.
	 */
	public Map<String, RobotUser> select(long userId) throws Exception{
		Map<String, RobotUser> users=null;
		Cursor cursor=null;
		try
		{
			String sql="select * from hx_robots_table where userId="+userId+";";
			cursor=super.query(sql);
			boolean hasNext=cursor.moveToFirst();
			// The map is created only when rows exist; with no rows hasNext is false, so the loop
			// never touches the null map.
			if(cursor.getCount()>0){
				users=new Hashtable<String, RobotUser>();
			}
			while(hasNext){
				RobotUser user=this.getRobotInfo(cursor);
				users.put(user.getUsername(), user);
				hasNext=cursor.moveToNext();
			}
		}
		catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
		finally
		{
			if(cursor!=null){
				try{
					cursor.close();
				}catch(Exception ex){
					
				}
			}
		}
		return users;
	}
	
	/**
	 * Returns an empty list when none match. Java picks this overload for an int argument and the
	 * Map version for a long, so the argument type decides the return type.
	 */
	public List<RobotUser> select(int userId) throws Exception{
		List<RobotUser> users=new ArrayList<RobotUser>();
		Cursor cursor=null;
		try
		{
			String sql="select * from hx_robots_table where userId="+userId+";";
			cursor=super.query(sql);
			boolean hasNext=cursor.moveToFirst();
			while(hasNext){
				RobotUser user=this.getRobotInfo(cursor);
				users.add(user);
				hasNext=cursor.moveToNext();
			}
		}
		catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
		finally
		{
			if(cursor!=null){
				try{
					cursor.close();
				}catch(Exception ex){
					
				}
			}
		}
		return users;
	}
	
	/**
	 * The insert runs in a transaction and is committed only if execute succeeds; the row is
	 * assigned to the current user from UserManager.
	 */
	public void insert(RobotUser user) throws Exception{
		try
		{
			beginTransaction();
			String sql=getInsertString(user);
			super.execute(sql);
			setTransactionSuccessful();
		}
		catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
		finally
		{
			endTransaction();
		}
	}
	
	/**
	 * Upserts each robot: an existing user name for the current user is updated by _id, otherwise
	 * a row is inserted. All writes share one transaction, so a failure on any robot means none of
	 * the batch is committed.
	 */
	public void insert(List<RobotUser> users) throws Exception{
		try
		{
			beginTransaction();
			for(RobotUser user:users){
				// The current user id is read for each robot; it is the same value getInsertString
				// writes into userId.
				long uid=UserManager.getUserId();
				if(exist(user.getUsername(),uid)){
					String sql=getUpdateSql(user);
					super.execute(sql);
				}else{
					String sql=getInsertString(user);
					super.execute(sql);
				}
			}
			setTransactionSuccessful();
		}
		catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
		finally
		{
			endTransaction();
		}
	}
	
	private String getUpdateSql(RobotUser user){
		StringBuffer sb = new StringBuffer();
		sb.append("update hx_robots_table set ");
		sb.append("userName="+quote(user.getUsername())+",");
		sb.append("nickName="+quote(user.getNickname())+",");
		sb.append("avatarUrl="+quote(user.getAvatar()));
		// There is no userId condition; the _id alone picks the row.
		sb.append(" where _id ="+user.id+";");
		return sb.toString();
	}
	
	private String getInsertString(RobotUser user) {
		StringBuffer sb = new StringBuffer();
		sb.append("insert into hx_robots_table(");
		sb.append("userId,");
		sb.append("userName,");
		sb.append("nickName,");
		sb.append("avatarUrl");
		sb.append(")values(");
		sb.append(UserManager.getUserId()+",");
		sb.append(quote(user.getUsername())+",");
		sb.append(quote(user.getNickname())+",");
		sb.append(quote(user.getAvatar())+");");
		return sb.toString();
	}
	
	/**
	 * Builds a RobotUser from a row and sets its initial letter for grouping, using the nickname
	 * or, when that is empty, the user name.
	 */
	private RobotUser getRobotInfo(Cursor cursor){
		String from=cursor.getString(cursor.getColumnIndex("userName"));
		RobotUser userInfo = new RobotUser(from);
		userInfo.setAvatar(cursor.getString(cursor.getColumnIndex("avatarUrl")));
		userInfo.setNickname(cursor.getString(cursor.getColumnIndex("nickName")));
		userInfo.setId(cursor.getInt(cursor.getColumnIndex("_id")));
		String nick=userInfo.getNickname();
		if(TextUtils.isEmpty(nick)){
			nick=userInfo.getUsername();
		}
		//获取nick的第一个字，不管是中文还是英文都一样
		char firstKey=nick.charAt(0);
		
		// A leading digit groups under #, so a nick such as 3po gets #.
		if(Character.isDigit(firstKey)){
			userInfo.setInitialLetter("#");
		}else{
			//nick第一个字的全拼
			HanziToPinyin.Token t=HanziToPinyin.getInstance().get(nick.substring(0, 1)).get(0);
			//取第一个大写字符
			char c=t.target.substring(0, 1).toUpperCase().charAt(0);
			//c是A-Z
			if(c>='A'&&c<='Z'){
				userInfo.setInitialLetter(t.target.substring(0, 1).toUpperCase());
			}else{
				userInfo.setInitialLetter("#");
			}
		}
		return userInfo;
	}
}
