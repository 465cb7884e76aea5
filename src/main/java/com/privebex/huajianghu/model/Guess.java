/*
 * Carries one two-option guessing round: its title, the two option labels, the odds and support
 * shares for each option, the draw status and outcome text, the participant count and the current
 * user's own entry. Each accessor reads or writes one field with no checks. Odds, shares and
 * status therefore stay exactly as supplied, and none is computed from another.
 */
package com.privebex.huajianghu.model;

/**
 * 竞猜活动对象
 *
 */
public class Guess {

	private int guess_id; 			//活动id
	private String guess_title; 	//活动标题
	private String guess_options1; 	 //选项1
	private String guess_options2;   //选项2
	private String all_bonus;        //总奖金
	/**
	 * Odds are doubles, so values such as 1.85 keep their fraction; they are not derived from the
	 * support shares.
	 */
	private double odds1; 			//赔率1
	private double odds2; 			//赔率2
	/**
	 * The two shares are separate ints, and nothing forces them to add up to 100; for example, 60
	 * and 45 are both accepted.
	 */
	private int guess_percent1;     //支持1比列
	private int guess_percent2;	   //支持2比列
	/**
	 * win_res only has meaning once this is non-zero; while status is 0, the default win_res of 0
	 * matches neither option.
	 */
	private int status; 			   //状态(为0表示未开奖)
	private String status_text;		//状态文字显示
	private int win_res;			//1为支持1胜利，2为支持2胜利
	/**
	 * Kept as text, so it can hold a preformatted value and is never added or compared numerically
	 * here.
	 */
	private String total_user;		//竞猜总人数
	private String guess_result;	//竞猜结果描述(当状态为开奖时)
	private String my_guess;			 //是否抢过奖金，值为粉币数值
	

	public int getGuess_id() {
		return guess_id;
	}
	public void setGuess_id(int guess_id) {
		this.guess_id = guess_id;
	}
	public String getGuess_title() {
		return guess_title;
	}
	public void setGuess_title(String guess_title) {
		this.guess_title = guess_title;
	}
	public String getGuess_options1() {
		return guess_options1;
	}
	public void setGuess_options1(String guess_options1) {
		this.guess_options1 = guess_options1;
	}
	public String getGuess_options2() {
		return guess_options2;
	}
	public void setGuess_options2(String guess_options2) {
		this.guess_options2 = guess_options2;
	}
	public String getAll_bonus() {
		return all_bonus;
	}
	public void setAll_bonus(String all_bonus) {
		this.all_bonus = all_bonus;
	}
	public double getOdds1() {
		return odds1;
	}
	public void setOdds1(double odds1) {
		this.odds1 = odds1;
	}
	public double getOdds2() {
		return odds2;
	}
	public void setOdds2(double odds2) {
		this.odds2 = odds2;
	}
	public int getGuess_percent1() {
		return guess_percent1;
	}
	public void setGuess_percent1(int guess_percent1) {
		this.guess_percent1 = guess_percent1;
	}
	public int getGuess_percent2() {
		return guess_percent2;
	}
	public void setGuess_percent2(int guess_percent2) {
		this.guess_percent2 = guess_percent2;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getStatus_text() {
		return status_text;
	}
	public void setStatus_text(String status_text) {
		this.status_text = status_text;
	}
	public int getWin_res() {
		return win_res;
	}
	public void setWin_res(int win_res) {
		this.win_res = win_res;
	}
	public String getTotal_user() {
		return total_user;
	}
	public void setTotal_user(String total_user) {
		this.total_user = total_user;
	}
	public String getGuess_result() {
		return guess_result;
	}
	public void setGuess_result(String guess_result) {
		this.guess_result = guess_result;
	}
	/**
	 * Returns null when never set rather than an empty string, so a caller checking the user's
	 * entry must handle both.
	 */
	public String getMy_guess() {
		return my_guess;
	}
	public void setMy_guess(String my_guess) {
		this.my_guess = my_guess;
	}
}
