/*
 * Five constants whose names match the single-bit flags in AdsValue.
 */
package lotus.net.center.net;

public enum AdsType {
	admob,
	uad,
	gdt,
	baidu,
	csj
}
