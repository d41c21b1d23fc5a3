/*
 * Command-line scraper: getNews downloads one fixed product page with htmlparser and turns each
 * matching heading into a linked table row. main then writes the result to News.html when it is
 * not empty.
 */
package com.privebex.base.mobile.android.util;

import java.io.FileWriter;

import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.filters.AndFilter;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.tags.HeadingTag;
import org.htmlparser.util.NodeList;

public class GoogleNews {
	
	public GoogleNews(){}
	
	public String getNews(){

		try {
			//定义过滤器，过滤出HTML页面中的<h2 class="title">的节点
			NodeFilter filter = new AndFilter(new TagNameFilter("h2"), new HasAttributeFilter("class","title"));
			Parser parser = new Parser();
			parser.setURL("http://www.meilele.com/category-shafa/goods-24093.html");
			parser.setEncoding(parser.getEncoding());
			NodeList list = parser.extractAllNodesThatMatch(filter);
			
			StringBuilder newsStr = new StringBuilder("<head><link href=\"linkcss.css\" rel=\"stylesheet\" type=\"text/css\" /></head><table>");//查询到的新闻集合
			// The loop starts at 1, so the first matching heading is left out of the table.
			for(int i=1;i<list.size();i++){
				
				HeadingTag node=(HeadingTag)list.elementAt(i);
				String textstr=node.getStringText().trim();
				//信息部分字符串
				String title = node.getChildren().asString().trim();
				//取出超链接href的值
				int linkbegan=textstr.indexOf("href=\"");
				// The link runs from href=" up to one character before the title. For <a
				// href="x.html">Sofa</a>, href=" is at 3 and Sofa at 17, so substring(3, 16) gives
				// href="x.html". A title not found in the text makes linkend -2, substring throws,
				// and the whole call returns an empty string.
				int linkend=textstr.indexOf(title)-1;				
				String link=textstr.substring(linkbegan, linkend);
				
				//将title与超链接组合在一起，成为一个超链接标签<a>
				newsStr.append("<tr><td><a target=\"_blank\" "+link+">");
				newsStr.append(title);
				newsStr.append("</a></td></tr>");      
			}
			newsStr.append("</table>");			
			System.out.println("抓取信息成功！！！");
			//返回抓取到的信息
			return newsStr.toString();         
		} catch (Exception e) {
			System.out.println("抓取信息出错，出错信息为：");
			e.printStackTrace();
			return "";            
		}		
	}
	
	public void writefile(String html){
		
		try {
			// The file is written relative to the working directory in the platform's default
			// charset, replacing any earlier file.
			FileWriter writer = new FileWriter("News.html");
			writer.write(html);
			writer.close();
			System.out.println("成功生成新闻页面News.html");
	
		} catch (Exception e){
			System.out.println("将信息写入文件News.html发生错误，错误信息为：");
			e.printStackTrace();
		}
	
	}
	
	public static void main(String[] args){
	
		GoogleNews gn = new GoogleNews();
		String newsHtml=gn.getNews();
		// A failed read leaves the last News.html as it was.
		if (!newsHtml.equals("")) {
			gn.writefile(newsHtml);
		}
	}
}
