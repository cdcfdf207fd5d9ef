package unnamed;

/**
 * 服务类型
 * 
 */
public enum ModuleType
{
	/**
	 * 授权登录
	 */
	AUTH,

	/**
	 * 分享
	 */
	SHARE,

	/**
	 * 小部件
	 */
	WIDGET,

	/**
	 * 公共
	 */
	COMMON,

	/**
	 * 游戏
	 */
	GAME,
}
