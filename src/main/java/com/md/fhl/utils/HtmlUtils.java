/*
 * Parses HTML with Jsoup, sets every img to width 100% and height auto, and returns the whole
 * serialized document; if anything throws, the input comes back unchanged.
 */
package com.md.fhl.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlUtils {
	
	public static String getNewContent(String htmltext){
		try {
			Element doc = Jsoup.parse(htmltext);
			Elements elements = doc.getElementsByTag("img");
			for (Element element : elements) {
				element.attr("width","100%").attr("height", "auto");
			}
			return doc.toString();
		} catch (Exception e) {
			return htmltext;
		}
	}
}
