/*
 * Local record of one poem with a local id, a network id, text, title, author, dynasty and
 * category, plus getters and setters. The ShiciBase constructor fills it from network data and
 * precomputes yuanwen2 from the text once, so later changes to yuanwen do not update it.
 */
package com.md.fhl.bean.fhl;

import com.md.fhl.utils.StringTools;

import java.io.Serializable;

/**
 * 数据库实体类
 */
public class Fhl implements Serializable {

	public Fhl() {
		
	}
	   /**
		 * id
		 */
		public int id;

		/**
		 * 网络唯一ID
		 */
		public int netId;
		/**
		 * 源文
		 */
		public String yuanwen;
		/**
		 * 去掉标点 分行 标点的诗词
		 */
		public String yuanwen2;
		/**
		 * 题目
		 */
		public String timu;
		/**
		 * 作者
		 */
		public String zuozhe;
		/**
		 * 朝代
		 */
		public String chaoDai;

		/**
		 * 分类
		 */
		public String fenlei;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getNetId() {
			return netId;
		}

		public void setNetId(int netId) {
			this.netId = netId;
		}

		public String getYuanwen() {
			return yuanwen;
		}

		public void setYuanwen(String yuanwen) {
			this.yuanwen = yuanwen;
		}

		public String getYuanwen2() {
			return yuanwen2;
		}

		public void setYuanwen2(String yuanwen2) {
			this.yuanwen2 = yuanwen2;
		}

		public String getTimu() {
			return timu;
		}
		public void setTimu(String timu) {
			this.timu = timu;
		}
		public String getZuozhe() {
			return zuozhe;
		}
		public void setZuozhe(String zuozhe) {
			this.zuozhe = zuozhe;
		}
		/**
		 * Alias for getChaoDai; both read the same chaoDai field, and setNiandai writes that field
		 * too.
		 */
		public String getNiandai() {
			return chaoDai;
		}
		public void setNiandai(String niandai) {
			this.chaoDai = niandai;
		}

		public String getFenlei() {
			return fenlei;
		}

		public void setFenlei(String fenlei) {
			this.fenlei = fenlei;
		}

		public String getChaoDai() {
			return chaoDai;
		}

		public void setChaoDai(String chaoDai) {
			this.chaoDai = chaoDai;
		}

		public Fhl(ShiciBase base) {
			// base.id becomes netId; the local id stays 0 and fenlei stays null.
			netId = base.id;
			timu = base.timu;
			zuozhe = base.zuozhe;
			chaoDai = base.chaodai;
			yuanwen = base.yuanwen;
			// yuanwen must be non-null here; every newline is then removed from the
			// StringTools.format result, so yuanwen2 is a single line.
			yuanwen2=StringTools.format(yuanwen).replaceAll("\n", "");
		}
}
