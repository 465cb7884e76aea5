/*
 * Splits the current chapter's text into pages of screen-width lines and draws the selected page
 * on a Canvas, with a footer showing the clock, the chapter title and the progress through the
 * chapter. The constructor picks the chapter from the story's directory. init() then sets up
 * paints and page geometry, and slicePage() fills pagesVe. nextPage()/prePage() move pageNum and
 * point linesVe at that page, and they step into neighbouring chapters through
 * nextChapter()/preChapter(), which re-slice. draw() renders whatever linesVe holds.
 */
package com.privebex.huajianghu.utils.videoutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.Time;

import com.privebex.huajianghu.model.MyficitionStory;
import com.privebex.huajianghu.model.MyfictionArticle;

import java.text.DecimalFormat;
import java.util.Vector;

public class BookPageFactory4MyFiction {

	private Context mContext = null;
	private int fontSize = 0;
	private int lineCount = 0; // 每页可以显示的行数
	private int lineHgight = 0; // 行间距
	private int visibleWidth = 0; // 去除两边页白
	private int visibleHeight = 0; // 去除上下页白
	private int screenWidth = 0;
	private int screenHeight = 0;

	private boolean isfirstPage, islastPage;
	// 两边留的页白
	private int marginWidth = 15;
	private int marginHeight = 30;
	private String content; // 当前章节的文本内容
	private int charBegin; // 章节开始的字
	private int charEnd; // 章节结束的字

	private int chapterLen; // 全章字长度
	/**
	 * Index into pagesVe of the shown page. It is -1 after entering a chapter forwards and
	 * pagesVe.size() after entering backwards, so the following ++ or -- lands on the first or
	 * last page.
	 */
	int pageNum; // 第几页
	private Paint paint, paintBottom;

	private Bitmap bgBitmap;

	private int bgColor; // 背景颜色
	private int textColor = 0xFF000000; // 字体颜色

	/**
	 * Holds the same Vector that pagesVe returns for the current page; it stays empty until a page
	 * is selected.
	 */
	private Vector<String> linesVe; // 每页的list

	private Vector<Vector<String>> pagesVe; // 每章的list

	private MyficitionStory fiction; // 我的小说
	private MyfictionArticle chapter; // 我的小说每章

	public MyfictionArticle getChapter() {
		return chapter;
	}

	public void setChapter(MyfictionArticle chapter) {
		this.chapter = chapter;
	}

	public BookPageFactory4MyFiction(Context context, int screenWidth,
			int screenHeight, MyficitionStory fiction, int chapternum, int curPage) {

		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
		this.fiction = fiction;
		this.chapter = fiction.getDirectory().get(chapternum);
		mContext = context;

		init(curPage);
	}

	protected void init(int curPage) {
		bgBitmap = null;

		bgColor = 0xFFFF9E85;

		textColor = 0xFF000000;

		content = chapter.getContent();
		if (content != null) {
			chapterLen = content.length();
		} else {
			chapterLen = 0;
		}
		charBegin = 0;
		charEnd = 0;

		// Example: screenWidth 720 gives fontSize 36 and lineHgight 54.
		fontSize = this.screenWidth / 20;
		lineHgight = (int) (1.5 * fontSize);
		linesVe = new Vector<String>();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(fontSize);
		paint.setColor(textColor);

		paintBottom = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintBottom.setTextAlign(Paint.Align.LEFT);
		paintBottom.setTextSize(fontSize / 2);
		paintBottom.setColor(textColor);

		visibleWidth = screenWidth - marginWidth * 2;
		visibleHeight = screenHeight - marginHeight * 2;
		// Continuing the example, screenHeight 1280 gives visibleHeight 1220, and 1220 / 54 = 22,
		// minus one leaves 21 lines per page.
		lineCount = visibleHeight / lineHgight - 1; // 可显示的行数

		isfirstPage = true;
		islastPage = false;
		pagesVe = new Vector<Vector<String>>();
		slicePage(); // 把读取到的文本内容content进行分页，并把分页后的结果放到Vector<Vector<String>>
						// pagesVe中
		pageNum = curPage;
		// If curPage is the last page or beyond, pageNum becomes -1, so the next nextPage() shows
		// page 0.
		if(pageNum+1 >= pagesVe.size()){
			pageNum = -1;
		}
	}

	/**
	 * 返回当前页
	 * 
	 * @return
	 */
	public Vector<String> getCurPage() {
		return linesVe;
	}

	/**
	 * 把读取到的文本内容content进行分页，并把分页后的结果放到Vector<Vector<String>> pagesVe中
	 */
	protected void slicePage() {
		int byteLength = 0;// 表示所截取的行的字符byte的长度
		int lineLength = 0;
		int index = 0;// 进度指标

		Vector<String> page = null;
		String lineStr = "";
		String contentStr = "";

		pagesVe.clear();

		// Each outer pass builds one page, and charBegin records the character offset where that
		// page starts.
		while (index < chapterLen) {
			page = new Vector<String>();
			charBegin = index;
			while (page.size() < lineCount) {

				if (index >= chapterLen) {
					break;
				}

				// Despite its name, lineLength is the end offset of the paragraph, not a length.
				lineLength = content.indexOf("\n", index);
				if (lineLength == -1) {
					// 最后一段没有换行符时读到末尾
					lineLength = chapterLen;
				}
				contentStr = content.substring(index, lineLength);
				// Two consecutive newlines produce an empty paragraph, which still takes one blank
				// line.
				if (index == lineLength)
					page.add("");

				while (contentStr.length() > 0) {
					// breakText returns how many leading characters fit within visibleWidth, so
					// each pass cuts one wrapped line off the paragraph.
					byteLength = paint.breakText(contentStr, true,
							visibleWidth, null);
					lineStr = contentStr.substring(0, byteLength);
					page.add(lineStr);
					contentStr = contentStr.substring(byteLength); // 变更字符串，为让进度跟变更index而变
					index = index + byteLength;
					if (page.size() > lineCount) {
						break;
					}
				}
				// The newline is skipped only when the paragraph is fully used. A paragraph cut
				// off at the end of a page resumes at index on the next page.
				if (contentStr.length() == 0) {// 当前段落读取完毕，跳过换行符
					index += 1;
				}

			}
			pagesVe.add(page);
		}
	}

	/**
	 * 下翻一页
	 * 
	 * @return
	 */
	public boolean nextPage() {

		// nextChapter() leaves pageNum at -1, so the increment below selects page 0 of the new
		// chapter.
		if (isLastPage()) {
			if (!nextChapter()) {
				return false;
			}
		}

		linesVe = pagesVe.get(++pageNum);
		return true;

	}

	/**
	 * 上翻一页
	 * 
	 * @return
	 */
	public boolean prePage() {

		// preChapter() leaves pageNum at pagesVe.size(), so the decrement selects the new
		// chapter's last page.
		if (isFirstPage()) {
			if (!preChapter()){
				return false;
			}
		}
		linesVe = pagesVe.get(--pageNum);
		return true;
	}

	/**
	 * 下一章
	 * 
	 * @return
	 */
	public boolean nextChapter() {
		// The neighbour is looked up by getOrder() + 1. A null entry or null content returns false
		// and keeps the current chapter.
		int num = chapter.getOrder();
		MyfictionArticle temp = fiction.getDirectory()
				.get(num+1);
		if (temp == null) {
			return false;
		}
		if (temp.getContent() == null) {
			return false;
		} else {
			chapter = temp;
		}
		content = chapter.getContent();
		if (content != null) {
			chapterLen = content.length();
		} else {
			chapterLen = 0;
		}
		charBegin = 0;
		charEnd = 0;

		slicePage();
		pageNum = -1;
		return true;
	}

	/**
	 * 上一章
	 * 
	 * @return
	 */
	public boolean preChapter() {
		int num = chapter
				.getOrder();
		MyfictionArticle temp = fiction.getDirectory()
				.get(num-1);
		if (temp == null) {
			return false;
		}
		if (temp.getContent() == null) {
			return false;
		} else {
			chapter = temp;
		}
		content = chapter.getContent();
		if (content != null) {
			chapterLen = content.length();
		} else {
			chapterLen = 0;
		}
		charBegin = chapterLen;
		charEnd = chapterLen;

		slicePage();
		pageNum = pagesVe.size() ;
		return true;
	}

	/**
	 * 根据章节跳转
	 * 
	 * @return
	 */
	public boolean gotoChapter(int num) {
		MyfictionArticle temp = fiction.getDirectory()
				.get(num);
		if (temp == null) {
			return false;
		}
		if (temp.getContent() == null) {
			return false;
		} else {
			chapter = temp;
		}
		content = chapter.getContent();
		chapterLen = content.length();
		charBegin = 0;
		charEnd = 0;

		slicePage();
		// Unlike the next/previous chapter moves, this selects page 0 at once.
		pageNum = 0;
		linesVe = pagesVe.get(pageNum);
		return true;
	}

	/**
	 * 判断是否是第一页
	 * 
	 * @return
	 */
	public boolean isFirstPage() {
		// -1 also counts as the first page, so prePage() then moves to the previous chapter.
		if (pageNum <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * 判断是否是最后一页
	 * 
	 * @return
	 */
	public boolean isLastPage() {
		if (pageNum >= (pagesVe.size() - 1))
			return true;
		return false;
	}

	/**
	 * 绘图
	 * 
	 * @param c
	 */
	public void draw(Canvas c) {

		// When no page has been selected yet, draw advances once before rendering.
		if (linesVe.size() == 0) {
			nextPage();
		}
		if (linesVe.size() > 0) {
			if (bgBitmap == null)
				c.drawColor(bgColor);
			else
				c.drawBitmap(bgBitmap, 0, 0, null);

			int y = marginHeight;
			for (String strLine : linesVe) {
				y += lineHgight;
				c.drawText(strLine, marginWidth, y, paint);
			}
		}

		// Example: pageNum 2 of 10 pages gives 0.3, which is shown as "30.0%".
		double fPercent = (double) (pageNum + 1) * 1.0 / pagesVe.size(); // 当前进度百分比
		DecimalFormat df = new DecimalFormat("#0.0");
		String strPercent = df.format((float) fPercent * 100) + "%";

		// 在左下角显示时间
		Time now = new Time();
		now.setToNow();
		int hour = now.hour;
		int minute = now.minute;
		String time;
		// Pads single-digit minutes, so 9:05 reads "9 : 05".
		if (minute < 10) {
			time= hour + " : 0" + minute;
		} else {
			time = hour + " : " + minute;
		}

		int nPercentWidth = (int) paintBottom.measureText(strPercent) + 2;

		int nChapterNameWidth = (int) paintBottom.measureText(chapter.getTitle());

		c.drawText(time, marginWidth / 2, screenHeight - 5, paintBottom);
		// Centres the title by starting half its measured width left of the screen's midpoint.
		c.drawText(chapter.getTitle(), (screenWidth / 2 - nChapterNameWidth / 2),
				screenHeight - 5, paintBottom); // 章节名称在中间
		c.drawText(strPercent, (screenWidth - nPercentWidth),
				screenHeight - 5, paintBottom); // 章节百分比在右端
	}

	public void setBgBitmap(Bitmap BG) {
		// Scaled to the full screen and drawn at 0,0 in place of bgColor.
		bgBitmap = Bitmap.createScaledBitmap(BG, screenWidth, screenHeight,
				true);
	}

	public int getCurPageNum() {
		return pageNum;
	}
}
