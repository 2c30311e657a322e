/*
 * Integer bit flags, one distinct power of two per name, plus masks built by OR-ing them together.
 */
package lotus.net.center.net;

public class AdsValue {
	//admob 1
	//uad 2
	//gdt 4
	//baidu 8
	//csj 16
	public final static int admob = 1;
	public final static int uad = 2;
	public final static int gdt = 4;
	public final static int baidu = 8;
	public final static int csj = 16;
	
	/**
	 * Each mask ORs distinct bits, so no bit is counted twice: gdtCsjBaidu is 4 | 16 | 8 = 28, and
	 * (28 & gdt) != 0 tests whether gdt is included.
	 */
	public final static int admobUad = admob | uad;
	public final static int gdtBaidu = gdt | baidu;
	public final static int gdtCsj = gdt | csj;
	public final static int csjBaidu = csj | baidu;
	public final static int gdtCsjBaidu = gdt | csj | baidu;
}
