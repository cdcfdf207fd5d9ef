/*
 * Maps a task state number 0, 1 or 2 to fixed button text and message text; the state_ constants
 * hold those numbers, and any other value makes both methods return an empty string.
 */
package com.md.fhl.bean;

public class TaskState {

	public static final int state_0 = 0;
	public static final int state_1 = 1;
	public static final int state_2 = 2;


	
	public String msg;
	
	public static String getButtonText(int s){
		if (s==0) {
			return "我要领取称谓";
		}else if(s==1){
			return "确认领取";
		}else if (s == 2) {
			return "真啰嗦！快开始吧！";
		}
		return "";
	}
	
	public static String getStateMsg(int s){
		if (s==0) {
			return "道可道非常道名可名非常名无名天地之始有名万物之母故常无欲以观其妙常有欲以观其徼此两者同出而异名同谓之玄玄之又玄众妙之门......";
		}else if(s==1){
			return "以少侠目前的等级和状态，可以领取一级称谓，确认领取吗？";
		}else if (s == 2) {
			return "要成功获得称谓，除了要闯过关卡外，还要坚持每天答题，根据老夫以往的经验，万一答题错误，切记点击看似与试题无关的东西，切记切记！！！";
		}
		return "";
	}
}
