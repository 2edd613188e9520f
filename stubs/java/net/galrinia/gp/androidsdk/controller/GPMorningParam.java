// Stand-in for the GP platform SDK: the flags of a morning (a bonus given at the start of the day).
package net.galrinia.gp.androidsdk.controller;

public class GPMorningParam {

	private final boolean morning;
	private final boolean bigBonus;
	private final boolean regBonus;
	private final boolean atBonus;
	private final boolean specialBonus1;
	private final boolean specialBonus2;
	private final boolean specialBonus3;

	public GPMorningParam(boolean morning, boolean bigBonus, boolean regBonus, boolean atBonus,
			boolean specialBonus1, boolean specialBonus2, boolean specialBonus3) {
		this.morning = morning;
		this.bigBonus = bigBonus;
		this.regBonus = regBonus;
		this.atBonus = atBonus;
		this.specialBonus1 = specialBonus1;
		this.specialBonus2 = specialBonus2;
		this.specialBonus3 = specialBonus3;
	}

	public boolean isMorning() {
		return morning;
	}

	public boolean isBigBonus() {
		return bigBonus;
	}

	public boolean isRegBonus() {
		return regBonus;
	}

	public boolean isAtBonus() {
		return atBonus;
	}

	public boolean isSpecialBonus1() {
		return specialBonus1;
	}

	public boolean isSpecialBonus2() {
		return specialBonus2;
	}

	public boolean isSpecialBonus3() {
		return specialBonus3;
	}

	@Override
	public String toString() {
		return "GPMorningParam[isMorning=" + morning + ", isBigBonus=" + bigBonus + ", isRegBonus=" + regBonus
				+ ", isAtBonus=" + atBonus + ", isSpecialBonus1=" + specialBonus1 + ", isSpecialBonus2="
				+ specialBonus2 + ", isSpecialBonus3=" + specialBonus3 + "]";
	}
}
