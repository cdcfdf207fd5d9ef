/*
 * Serializable title and description pair with no logic.
 */
package com.md.fhl.bean.fhl;

import java.io.Serializable;

public class HzBaseInfo implements Serializable{
		public String title;
		public String des;
		
		
		public HzBaseInfo() {
			
		}
		
		
	}
