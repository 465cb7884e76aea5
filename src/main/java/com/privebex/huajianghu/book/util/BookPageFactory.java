/*
 * Splits a chapter's text into screen-sized pages of lines and paints the current page, with a
 * footer, onto a canvas. init measures the font and margins from the screen size, then slicePage
 * fills pagesVe. nextPage and prePage move pageNum through it. Past either end they load the
 * neighbouring chapter through nextChapter or preChapter, which re-slice the new text and set
 * pageNum just outside the range so the next increment or decrement lands on its first or last
 * page. draw shows linesVe, which stays empty until the first nextPage, so the first draw triggers
 * that move.
 */
package com.privebex.huajianghu.book.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.text.format.Time;
import android.util.Log;

import com.privebex.huajianghu.model.MyDirectory;
import com.privebex.huajianghu.model.Fiction;

import java.text.DecimalFormat;
import java.util.Vector;

public class BookPageFactory {
    // 一屏的可见首字符位置,和最后一个字符的位置
    private int                 charBegin;
    private int                 charEnd;
    private int                 chapterLen;

    /**
     * Index into pagesVe of the page held in linesVe; it is -1 before any page is shown, and init
     * and the neighbour loaders leave it one step before the page the next move should show.
     */
    int                         pageNum;
    // 字号
    private int                 fontSize;
    // 一屏行数
    private int                 lineCount;
    // 行高
    private int                 lineHgight;
    private int                 marginWidth        = 15;                              // 左右与边缘的距离
    private int                 marginHeight       = 30;                              // 上下与边缘的距离
    // 一个页面当前行的集合
    private Vector<String>      linesVe;
    // 本章内容分页后的集合
    private Vector<Vector<String>> pagesVe;
    private int                 bgColor;
    private int                 textColor;
    private Paint               paint;
    private Paint               paintBottom;
    private String              content;
    private boolean             isfirstPage, islastPage;
    private int                 screenHeight;
    private int                 screenWidth;
    private int                 visibleWidth;
    private int                 visibleHeight;
    private Bitmap              bgBitmap;
    private Fiction             fiction;
    private MyDirectory chapter;
    private Context             mContext;

    /**
     * order picks the starting chapter from the directory and pagenum the saved page; chapter must
     * be set before init, because init slices its content.
     */
    public BookPageFactory(Context context, int screenW, int screenH, Fiction fiction, int order,int pagenum) {
        this.screenHeight = screenH;
        this.screenWidth = screenW;
        this.fiction = fiction;
        this.chapter = fiction.getDirectory().get(order);
        this.mContext = context;
        init(pagenum);
    }

    public MyDirectory getChapter() {
        return chapter;
    }

    public void setChapter(MyDirectory chapter) {
        this.chapter = chapter;
    }

    protected void init(int pagenum) {
        bgBitmap = null;
        bgColor = 0xffff9e85;
        textColor = Color.BLACK;
        content = chapter.getContent();
        chapterLen = content.length();
        charBegin = 0;
        charEnd = 0;
        // Sizes scale with screen width: at 720 px wide the font is 36 px and a line is 54 px
        // tall.
        fontSize = screenWidth / 20;
        lineHgight = (int) (fontSize * 1.5);
        linesVe = new Vector<String>();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(fontSize);
        paint.setColor(textColor);

        paintBottom = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBottom.setTextAlign(Align.LEFT);
        paintBottom.setTextSize(fontSize / 2);
        paintBottom.setColor(textColor);

        visibleWidth = screenWidth - marginWidth * 2;
        visibleHeight = screenHeight - marginHeight * 2;
        // One line fewer than fits, keeping room above the footer drawn at screenHeight - 5; a
        // 1280 px screen gives 1220 visible px, 1220 / 54 = 22, so 21 lines.
        lineCount = visibleHeight / lineHgight - 1;

        isfirstPage = true;
        islastPage = false;
        pagesVe = new Vector<Vector<String>>();
        slicePage();
        // 按传入的页数定位，超出范围时从头开始显示
        pageNum = pagenum;
        // pageNum is the page before the one first shown, because the first draw calls nextPage,
        // which increments it, so pagenum + 1 must be a valid page. With 5 pages, pagenum 3 shows
        // page 4, while pagenum 4 resets to -1 and the first draw shows page 0; an empty chapter
        // always lands at -1.
        if (pagenum + 1 >= pagesVe.size()) {
            pageNum = -1;
        }
    }

    public Vector<String> getCurPage() {
        return linesVe;
    }

    // 把文字切成一页一页得放入一个vector中
    protected void slicePage() {
        // Rebuilds pagesVe from content; every chapter change resets content and chapterLen before
        // calling this, and an empty chapter yields no pages.
        pagesVe.clear();
        int curPos = 0;
        while (curPos < chapterLen) {
            Vector<String> lines = new Vector<String>();
            charBegin = curPos;
            String paragraphStr = "";
            // Fills one page a paragraph at a time; a paragraph that does not fit is cut, and the
            // next page resumes from curPos inside it.
            while (lines.size() < lineCount && curPos < chapterLen) {
                int i = content.indexOf("\n", curPos);
                // 最后一段没有换行符时取到章节末尾
                if (i < 0) {
                    i = chapterLen;
                }
                paragraphStr = content.substring(curPos, i);
                // A blank line (two newlines in a row) still takes one empty line on the page.
                if (curPos == i) {
                    lines.add("");
                }
                while (paragraphStr.length() > 0) {
                    // breakText returns how many leading characters fit in visibleWidth with this
                    // paint, so each pass takes one screen line off the paragraph.
                    int horSize = paint.breakText(paragraphStr, true, visibleWidth, null);
                    lines.add(paragraphStr.substring(0, horSize));
                    paragraphStr = paragraphStr.substring(horSize);
                    curPos += horSize;
                    // The check comes after adding, so a page holds at most lineCount + 1 lines;
                    // leaving here keeps the rest of the paragraph for the next page.
                    if (lines.size() > lineCount) {
                        break;
                    }
                }
                // Only a fully consumed paragraph skips its newline; skipping after a cut would
                // drop a character from the next page. For a final paragraph without a newline
                // this pushes curPos to chapterLen + 1, which still ends both loops.
                if (paragraphStr.length() == 0) {
                    curPos += "\n".length();
                }
            }
            pagesVe.add(lines);
        }
    }

    public boolean nextPage() {
        // Short-circuiting means nextChapter runs only on the last page; on success it leaves
        // pageNum at -1, so the increment shows page 0. Returns false when no following chapter
        // has content, and the page stays as it was.
        if (isLastPage() && !nextChapter()) {
            return false;
        } else {
            linesVe = pagesVe.get(++pageNum);
        }
        return true;
    }

    public boolean prePage() {
        // Mirror of nextPage: preChapter leaves pageNum at pagesVe.size(), so the decrement shows
        // the last page of the previous chapter.
        if (isFirstPage() && !preChapter()) {
            return false;
        } else {
            linesVe = pagesVe.get(--pageNum);
        }
        return true;
    }

    public boolean nextChapter() {
        // 读取下一章节
        boolean bReturn = false;
        int order = chapter.getOrder();
        // The next chapter is the directory entry at this chapter's order + 1; a null entry or
        // null content keeps the current chapter and returns false.
        MyDirectory tempChapter = fiction.getDirectory().get(order + 1);
        if (tempChapter != null) {
            if (tempChapter.getContent() == null) {
                Log.d("wdy", "内容获取失败了哇！");
            } else {
                chapter = tempChapter;
                content = chapter.getContent();
                chapterLen = content.length();
                charBegin = 0;
                charEnd = 0;
                slicePage();
                // -1 so the caller's ++pageNum selects the first page.
                pageNum = -1;
                bReturn = true;
            }
        }
        return bReturn;
    }

    public boolean preChapter() {
        // 读取上一章节
        boolean bReturn = false;
        int order = chapter.getOrder();
        // A null entry or null content leaves the current chapter untouched and returns false.
        MyDirectory tempChapter = fiction.getDirectory().get(order - 1);
        if (tempChapter != null) {
            if (tempChapter.getContent() == null) {
                Log.d("wdy", "内容获取失败了哇！");
            } else {
                chapter = tempChapter;
                content = chapter.getContent();
                chapterLen = content.length();
                charBegin = chapterLen;
                charEnd = chapterLen;
                slicePage();
                // One past the last index, so the caller's --pageNum selects the final page.
                pageNum = pagesVe.size();
                bReturn = true;
            }
        }
        return bReturn;
    }

    public boolean gotoChapter(int order) {
        // 跳转到指定章节
        boolean bReturn = false;
        MyDirectory tempChapter = fiction.getDirectory().get(order);
        if (tempChapter != null) {
            if (tempChapter.getContent() == null) {
                Log.d("wdy", "内容获取失败了哇！");
            } else {
                chapter = tempChapter;
                content = chapter.getContent();
                chapterLen = content.length();
                charBegin = 0;
                charEnd = 0;
                slicePage();
                // Unlike the neighbour loaders, this shows page 0 at once rather than waiting for
                // a later page move.
                pageNum = 0;
                linesVe = pagesVe.get(pageNum);
                bReturn = true;
            }
        }
        return bReturn;
    }

    public boolean isFirstPage() {
        // Also true in the -1 state before the first page is shown.
        if (pageNum <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isLastPage() {
        // True at or past the last index, including an empty chapter, where size() - 1 is -1.
        if (pageNum >= pagesVe.size() - 1) {
            return true;
        } else {
            return false;
        }
    }

    public void draw(Canvas canvas) {
        // linesVe is empty until the first page move, so the first draw advances to the page
        // chosen in init.
        if (linesVe.size() == 0) {
            nextPage();
        }
        if (linesVe.size() > 0) {
            if (bgBitmap == null) {
                canvas.drawColor(bgColor);
            } else {
                canvas.drawBitmap(bgBitmap, 0, 0, null);
            }
            int y = marginHeight;
            for (String line : linesVe) {
                y += lineHgight;
                canvas.drawText(line, marginWidth, y, paint);
            }
        }
        // Share of pages reached: index 2 of 8 pages gives (2 + 1) / 8, shown as 37.5%.
        float percent = (float) ((pageNum + 1) * 1.0 / pagesVe.size());
        DecimalFormat df = new DecimalFormat("#0.0");
        String percetStr = df.format(percent * 100) + "%";
        Time time = new Time();
        time.setToNow();
        String timeStr = null;
        // Pads only the minutes, so 9:05 becomes 9 : 05; the hour is never padded.
        if (time.minute < 10)
            timeStr = time.hour + " : 0" + time.minute;
        else
            timeStr = time.hour + " : " + time.minute;

        // Footer on one baseline 5 px above the bottom: the time near the left edge, the title
        // centred by half its measured width, and the percent right-aligned with a 2 px gap.
        int pSWidth = (int) paintBottom.measureText(percetStr) + 2;
        int titWidth = (int) paintBottom.measureText(chapter.getTitle());

        canvas.drawText(timeStr, marginWidth / 2, screenHeight - 5, paintBottom);
        canvas.drawText(chapter.getTitle(), screenWidth / 2 - titWidth / 2, screenHeight - 5, paintBottom);
        canvas.drawText(percetStr, screenWidth - pSWidth, screenHeight - 5, paintBottom);
    }

    public void setBgBitmap(Bitmap BG) {
        // Scaled to the full screen because draw paints it at the top-left corner without further
        // scaling.
        bgBitmap = Bitmap.createScaledBitmap(BG, screenWidth, screenHeight, true);
    }

    public int getCurPageNum() {
        return pageNum;
    }
}
