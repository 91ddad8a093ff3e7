/*
 * Holds ten string fields reached only through plain getters and setters: jifenbao and money, the
 * ing_ and dai_ pairs, jifenbao_duiproportion, min_jifenbao, min_rmb and time. Nothing here
 * converts or checks them, so a caller comparing amounts against min_jifenbao or min_rmb must
 * parse the text itself and handle null for any field never set.
 */
package com.valvavio.itaoke.user.response;

public class DrawInfoResponse {

	private String jifenbao ;
    private String money ;
    private String ing_jifenbao ;
    private String ing_rmb;
    private String dai_jifenbao ;
    private String dai_rmb;
    /**
     * Kept as text like the other fields, so any arithmetic with this value is left to the caller.
     */
    private String jifenbao_duiproportion ;
    private String min_jifenbao ;
    private String min_rmb ;
    /**
     * time is also a String, held in whatever form it was set.
     */
    private String time ;
	public String getJifenbao() {
		return jifenbao;
	}
	public void setJifenbao(String jifenbao) {
		this.jifenbao = jifenbao;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getIng_jifenbao() {
		return ing_jifenbao;
	}
	public void setIng_jifenbao(String ing_jifenbao) {
		this.ing_jifenbao = ing_jifenbao;
	}
	public String getIng_rmb() {
		return ing_rmb;
	}
	public void setIng_rmb(String ing_rmb) {
		this.ing_rmb = ing_rmb;
	}
	public String getDai_jifenbao() {
		return dai_jifenbao;
	}
	public void setDai_jifenbao(String dai_jifenbao) {
		this.dai_jifenbao = dai_jifenbao;
	}
	public String getDai_rmb() {
		return dai_rmb;
	}
	public void setDai_rmb(String dai_rmb) {
		this.dai_rmb = dai_rmb;
	}
	public String getJifenbao_duiproportion() {
		return jifenbao_duiproportion;
	}
	public void setJifenbao_duiproportion(String jifenbao_duiproportion) {
		this.jifenbao_duiproportion = jifenbao_duiproportion;
	}
	public String getMin_jifenbao() {
		return min_jifenbao;
	}
	public void setMin_jifenbao(String min_jifenbao) {
		this.min_jifenbao = min_jifenbao;
	}
	public String getMin_rmb() {
		return min_rmb;
	}
	public void setMin_rmb(String min_rmb) {
		this.min_rmb = min_rmb;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
    
	
}
