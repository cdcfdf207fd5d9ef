/*
 * Stores invitation messages in the hx_msgs_table SQLite table, with each row tied to a local user
 * through its userId column. Each method builds a raw SQL string and passes it to the base class
 * execute or query. String arguments from callers are wrapped in single quotes with any embedded
 * quote doubled, while insert passes its text fields to the inherited quote helper. Reads turn
 * rows into InviteMessage objects through getInviteMessage, and every caught failure except in
 * getUnreadNotifyCount is rethrown as a plain Exception with only the original message. Status is
 * stored as an ordinal of InviteMessage.InviteMessageStatus, so reads and writes depend on that
 * enum's order.
 */
package com.md.fhl.hx.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.md.fhl.hx.bean.InviteMessage;
import com.md.fhl.localDb.dao.BaseDbDao;
import com.md.fhl.tools.HxTools;
import com.md.fhl.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

//邀请消息表
public class HxMsgsDao extends BaseDbDao{
	
	public HxMsgsDao(SQLiteDatabase db) {
		super(db);
	}
	
	/**
	 * Removes every row from this sender for the given user; String.valueOf turns a null sender
	 * into the text null rather than failing, and doubling quotes keeps a name such as O'Neil a
	 * single SQL literal.
	 */
	public void delete(String from,long uid) throws Exception{
		try
		{
			String sql="delete from hx_msgs_table where userId="+uid+" and fromUserName='"+String.valueOf(from).replace("'","''")+"';";
			super.execute(sql);
		}
		catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
	}
	
	/**
	 * Empties the table for all users, not only the current one.
	 */
	public void clear() throws Exception{
		try
		{
			String sql="delete from hx_msgs_table;";
			super.execute(sql);
		}
		catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
	}
	
	/**
	 * Rows are matched by the sender name that HxTools.id2huanxinName derives from the numeric id,
	 * with no userId condition, so matching rows of every local user get the new status.
	 */
	public void updateStatus(long uid,int status) throws Exception{
		try
		{
			String sql="update hx_msgs_table set status="+status+" where fromUserName='"+HxTools.id2huanxinName(uid)+"';";
			super.execute(sql);
		}
		catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
	}
	
	public void clearUnReadNotify() throws Exception{
		try
		{
			int status=InviteMessage.InviteMessageStatus.BEINVITEED.ordinal();
			// This marks read only the rows that getUnreadNotifyCount counts, and the two predicates
			// must stay identical. The status is left as it is.
			String sql="update hx_msgs_table set is_read=1 where userId="+UserManager.getUserId()+" and status="+status+" and is_read=0;";
			super.execute(sql);
		}
		catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
	}
	
	/**
	 * Narrower overload: a row is removed only when both the group id and the sender name match,
	 * for the given user.
	 */
	public void deleteByGroupId(String groupId,String groupInviter,long uid) throws Exception{
		try
		{
			String sql="delete from hx_msgs_table where userId="+uid+" and groupId='"+String.valueOf(groupId).replace("'","''")+"' and fromUserName='"+String.valueOf(groupInviter).replace("'","''")+"';";
			super.execute(sql);
		}
		catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
	}
	
	public void deleteByGroupId(String groupId,long uid) throws Exception{
		try
		{
			String sql="delete from hx_msgs_table where userId="+uid+" and groupId='"+String.valueOf(groupId).replace("'","''")+"';";
			super.execute(sql);
		}
		catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
	}
	/**
	 * Marks every unread row as read regardless of user or status, unlike clearUnReadNotify, which
	 * limits the change to the current user's pending invitations.
	 */
	public void updateReadStatus() throws Exception{
		try
		{
			String sql="update hx_msgs_table set is_read=1 where is_read =0;";
			super.execute(sql);
		}
		catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
	}
	
	/**
	 * The insert runs inside a transaction, so it is committed only if setTransactionSuccessful is
	 * reached; otherwise endTransaction in finally ends it without committing. The userId column
	 * takes the current user from UserManager, not a value on the message.
	 */
	public void insert(InviteMessage msg) throws Exception{
		try
		{
			beginTransaction();
			StringBuffer sb = new StringBuffer();
			sb.append("insert into hx_msgs_table(");
			sb.append("userId,");
			sb.append("fromUserName,");
			sb.append("groupName,");
			sb.append("groupId,");
			sb.append("time,");
			sb.append("reason,");
			sb.append("status,");
			sb.append("is_read,");
			sb.append("groupInviter");
			sb.append(")values(");
			sb.append(UserManager.getUserId()+",");
			sb.append(quote(msg.getFrom())+",");
			sb.append(quote(msg.getGroupName())+",");
			sb.append(quote(msg.getGroupId())+",");
			// time is numeric but is written as a quoted string; concatenating with an empty
			// string turns it into text first.
			sb.append(quote(msg.getTime()+"")+",");
			sb.append(quote(msg.getReason())+",");
			// Status is written as a plain integer and read back by getInviteMessage as an index
			// into the enum.
			sb.append(msg.getStatusValue()+",");
			// Mixing the int 1 and the String "0" makes the conditional an Object, but both print
			// as the digits 1 or 0 in the SQL.
			sb.append((msg.isRead() ? 1 : "0")+",");
			sb.append(quote(msg.getGroupInviter()));
			sb.append(");");
			super.execute(sb.toString());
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
	 * The row count decides the result, so several rows from the same sender still give true.
	 */
	public boolean exist(String from,long uid) throws Exception{
		Cursor cursor=null;
		try
		{
			String sql="select id from hx_msgs_table where userId="+uid+" and fromUserName='"+String.valueOf(from).replace("'","''")+"';";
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
	 * Counts the current user's unread rows whose status is BEINVITEED; errors are printed and 0
	 * is returned instead of throwing, so callers always get a number.
	 */
	public int getUnreadNotifyCount(){
		int count = 0;
		Cursor cursor=null;
		try
		{
			int status=InviteMessage.InviteMessageStatus.BEINVITEED.ordinal();
			String sql="select count(id) from hx_msgs_table where userId="+UserManager.getUserId()+" and status="+status+" and is_read=0;";
			cursor=super.query(sql);
			// count(id) yields one row; moveToFirst guards the read anyway.
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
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
		return count;
	}
	
	/**
	 * Returns only the first matching row, or null when none matches; uid is an int here while the
	 * other lookups take a long.
	 */
	public InviteMessage select(String from,int uid) throws Exception{
		InviteMessage invite=null;
		Cursor cursor=null;
		try
		{
			String sql="select * from hx_msgs_table where userId="+uid+" and fromUserName='"+String.valueOf(from).replace("'","''")+"';";
			cursor=super.query(sql);
			if(cursor.moveToFirst()){
				invite=this.getInviteMessage(cursor);
			}
			return invite;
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
	 * Rows for the user with this status and a time strictly after the given one, in whatever
	 * order SQLite returns since no order by is given.
	 */
	public List<InviteMessage> select(long uid,long time,int status) throws Exception{
		Cursor cursor=null;
		try
		{
			List<InviteMessage> list=new ArrayList<InviteMessage>();
			String sql="select * from hx_msgs_table where userId="+uid+" and status="+status+" and time>"+time+";";
			cursor=super.query(sql);
			boolean haveNext=cursor.moveToFirst();
			while(haveNext){
				InviteMessage invite=this.getInviteMessage(cursor);
				list.add(invite);
				haveNext=cursor.moveToNext();
			}
			return list;
		}
		catch(Exception ex){
			throw new Exception(ex.getMessage());
		}finally{
			if(cursor!=null){
				try{
					cursor.close();
				}catch(Exception ex){
					
				}
			}
		}
	}
	
	/**
	 * Same time filter without status, newest first; passing time 0 returns every row with a
	 * positive time.
	 */
	public List<InviteMessage> select(long uid,long time) throws Exception{
		Cursor cursor=null;
		try
		{
			List<InviteMessage> list=new ArrayList<InviteMessage>();
			String sql="select * from hx_msgs_table where userId="+uid+" and time>"+time+" order by time DESC;";
			cursor=super.query(sql);
			boolean haveNext=cursor.moveToFirst();
			while(haveNext){
				InviteMessage invite=this.getInviteMessage(cursor);
				list.add(invite);
				haveNext=cursor.moveToNext();
			}
			return list;
		}
		catch(Exception ex){
			throw new Exception(ex.getMessage());
		}finally{
			if(cursor!=null){
				try{
					cursor.close();
				}catch(Exception ex){
					
				}
			}
		}
	}
	
	/**
	 * All of the user's rows, newest first; no rows gives an empty list, not null.
	 */
	public List<InviteMessage> select(long uid) throws Exception{
		List<InviteMessage> datas=new ArrayList<InviteMessage>();
		Cursor cursor=null;
		try
		{
			String sql="select * from hx_msgs_table where userId="+uid+" order by time DESC;";
			cursor=super.query(sql);
			boolean haveNext=cursor.moveToFirst();
			while(haveNext){
				InviteMessage invite=this.getInviteMessage(cursor);
				datas.add(invite);
				haveNext=cursor.moveToNext();
			}
		}
		catch(Exception ex){
			throw new Exception(ex.getMessage());
		}finally{
			if(cursor!=null){
				try{
					cursor.close();
				}catch(Exception ex){
					
				}
			}
		}
		return datas;
	}

	/**
	 * Columns are looked up by name, so the column order of select * does not matter.
	 */
	private InviteMessage getInviteMessage(Cursor cursor){
		InviteMessage msg = new InviteMessage();
		msg.setId(cursor.getInt(cursor.getColumnIndex("id")));
		msg.setFrom(cursor.getString(cursor.getColumnIndex("fromUserName")));
		msg.setTime(cursor.getLong(cursor.getColumnIndex("time")));
		msg.setReason(cursor.getString(cursor.getColumnIndex("reason")));
		int status = cursor.getInt(cursor.getColumnIndex("status"));
		// The stored integer indexes InviteMessageStatus.values(), so a stored 2 gives the third
		// constant declared in the enum.
		msg.setStatus(InviteMessage.InviteMessageStatus.values()[status]);
		msg.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
		msg.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
		msg.setGroupInviter(cursor.getString(cursor.getColumnIndex("groupInviter")));
		return msg;
	}
}
