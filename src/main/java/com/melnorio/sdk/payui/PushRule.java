/*
 * Plain holder for one parsed rule: a mission id, its candidate UI ids and a rate string, filled
 * field by field in parseConfig.
 */
package com.melnorio.sdk.payui;

import java.util.List;

/**
 * PushRule
 * 同一个PushLimiter的计费规则类
 */
class PushRule {
	final PushLimiter owner;
	PushRule(PushLimiter pushLimiter) {
		owner = pushLimiter;
	}
	String missionId;
	//计费点列表
	List<String> payPoints;
	String rate;
}
