// Stand-in for the points service app (package com.htc.cn.virtual, action com.htc.cn.point.service): a ledger per
// point type behind the app's PointManagerStub binder; accumulate adds, consume refuses to go below zero.
package com.htc.cn.virtual;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.htc.cn.point.PointDescription;
import com.htc.cn.point.PointManagerStub;
import com.htc.cn.point.TransactionResult;

import java.util.HashMap;

public class PointLedgerService extends Service {
	private final HashMap<String, Integer> ledger = new HashMap<String, Integer>();

	@Override
	public IBinder onBind(Intent intent) {
		return new PointManagerStub() {
			public IBinder asBinder() {
				return this;
			}

			public TransactionResult accumulatePoints(String pointType, int amount) {
				return change(pointType, amount);
			}

			public TransactionResult accumulatePointsWithTag(String pointType, int amount, String bizTag) {
				return change(pointType, amount);
			}

			public TransactionResult consumePoints(String pointType, int amount) {
				return change(pointType, -amount);
			}

			public TransactionResult consumePointsWithTag(String pointType, int amount, String bizTag) {
				return change(pointType, -amount);
			}

			public TransactionResult queryPoints(String pointType) {
				return new TransactionResult(0, balance(pointType));
			}

			public PointDescription getPointDescription(String pointType) {
				return new PointDescription("积分类型 " + pointType + "：使用时累积，可兑换消费；当前余额 " + balance(pointType));
			}
		};
	}

	private synchronized int balance(String pointType) {
		Integer b = ledger.get(pointType);
		return b == null ? 0 : b;
	}

	/** Result code 0 done, 1 refused (the balance would drop below zero). */
	private synchronized TransactionResult change(String pointType, int amount) {
		int b = balance(pointType) + amount;
		if (b < 0)
			return new TransactionResult(1, balance(pointType));
		ledger.put(pointType, b);
		return new TransactionResult(0, b);
	}
}
