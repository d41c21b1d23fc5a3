package com.privebex.base.mobile.android.util;

import java.io.FileWriter;

import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.filters.AndFilter;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.tags.HeadingTag;
import org.htmlparser.util.NodeList;

/**
 * Builds News.html from one hard-coded page: each h2 with class exactly "title" becomes a link row
 * in an HTML table.
 */
public class GoogleNews {
	public static void main(String[] args) {
		GoogleNews googleNews = new GoogleNews();
		googleNews.writefile(googleNews.getNews());
	}

	public String getNews() {
		NodeFilter nodeFilter1 = new TagNameFilter("h2");
		NodeFilter nodeFilter2 = new HasAttributeFilter("class", "title");
		NodeFilter nodeFilter3 = new AndFilter(nodeFilter1, nodeFilter2);
		Parser parser;
		try {
			parser = new Parser();
			parser.setURL("http://www.meilele.com/category-shafa/goods-24093.html");
			parser.setEncoding(parser.getEncoding());
			// Opens the connection and parses the whole page; any network or parse failure lands
			// in the catch below.
			NodeList nodeList = parser.extractAllNodesThatMatch(nodeFilter3);
			HeadingTag heading;
			String string1;
			String string2;
			String string3;
			StringBuilder stringbuilder = new StringBuilder(
					"<head><link href=\"linkcss.css\" rel=\"stylesheet\" type=\"text/css\" /></head><table>");
			// Starts at index 1, so the first matching heading is never output.
			for (int i = 1; i < nodeList.size(); i++) {
				heading = (HeadingTag) nodeList.elementAt(i);
				string1 = heading.getStringText().trim();
				string2 = heading.getChildren().asString().trim();
				// Cuts the href attribute from the heading's inner HTML. For `<a
				// href="x.html">Sofa</a>` with text "Sofa", this yields `href="x.html"`. If either
				// part is missing, indexOf gives -1 and the exception returns "".
				string3 = string1.substring(string1.indexOf("href=\""),
						string1.indexOf(string2) - 1);
				stringbuilder.append("<tr><td><a target=\"_blank\" "
						+ string3 + ">");
				stringbuilder.append(string2);
				stringbuilder.append("</a></td></tr>");
			}
			stringbuilder.append("</table>");
			System.out.println("抓取信息成功！！！");
			return stringbuilder.toString();
		} catch (Exception e) {
			System.out.println("抓取信息出错，出错信息为：");
			e.printStackTrace();
			// An empty result still reaches writefile from main, which then writes an empty
			// News.html.
			return "";
		}
	}

	public void writefile(String text) {
		try {
			// Overwrites News.html in the working directory on each run.
			FileWriter fileWriter = new FileWriter("News.html");
			fileWriter.write(text);
			fileWriter.close();
			System.out.println("成功生成新闻页面News.html");
		} catch (Exception ex) {
			System.out.println("将信息写入文件News.html发生错误，错误信息为：");
			ex.printStackTrace();
		}
	}
}
