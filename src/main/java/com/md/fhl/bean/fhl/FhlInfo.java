package com.md.fhl.bean.fhl;

import com.md.fhl.bean.game.FhHistory;
import com.md.fhl.bean.user.GameMembersVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FhlInfo implements Serializable {
	/**
	 * userId
	 */
	public long userId;
	
	/**
	 * 用户名
	 */
	public String nickName;
		
	/**
	 * 头像
	 */
	public String txImg;
	
	public Fhl fhl;
	
	/**
	 * 是否合格
	 */
	public boolean isHege=true;
	
	/**
	 * 是否是集句
	 */
	public boolean isShiju;
	
	
	public boolean isWhole;
	
	public boolean isRepet=false;
	
	public String lp;
	/**
	 * 分数
	 */
	public int count=0;
	
	/**
	 * 集句
	 */
	public List<String> shiju;
	
	/**
	 * 集句规则
	 */
	public String shijuSpeak;

	/**
	 * 回答时间
	 */
	public String addTime;
	
	
	public FhlInfo() {
		
	}
	
	
	/**
	 * Returns null, not an empty list, when the input is null or empty. A null userMap yields an
	 * empty list.
	 */
	public static List<FhlInfo> getList(List<FhHistory> list,HashMap<Long,GameMembersVo> userMap){
		if (list!=null&&list.size()!=0) {
			List<FhlInfo> fhlInfoList=new ArrayList<FhlInfo>();
			for(int i=0;i<list.size();i++){
				FhHistory fhHistory = list.get(i);
				if(userMap!=null){
					// A userId missing from userMap gives a null vo; the entry is kept without
					// nickname and avatar.
					GameMembersVo userInfoVo = userMap.get(fhHistory.userId);
					fhlInfoList.add(new FhlInfo(fhHistory,userInfoVo));
				}
			}
			return fhlInfoList;
		}
		return null;
		
	}
	
	/**
	 * A null vo leaves nickName and txImg null. The fhl and shiju references are shared with
	 * fhHistory, not copied.
	 */
	public FhlInfo(FhHistory fhHistory, GameMembersVo vo) {
		userId = fhHistory.userId;
		if(vo!=null){
			nickName = vo.nickname;
			txImg = vo.avatar;
		}
		fhl = fhHistory.fhl;
		isHege = fhHistory.isHege;
		//是否是集句
		isShiju = fhHistory.isShiju;
		isWhole = fhHistory.isWhole;
		//是否重复过
		isRepet = fhHistory.isRepet;
		count = fhHistory.count;
		lp = fhHistory.lp;
		shiju = fhHistory.shijuResult;
		shijuSpeak = fhHistory.shijuSpeak;
		//回答时间
		addTime = fhHistory.addTime;
	}
}
