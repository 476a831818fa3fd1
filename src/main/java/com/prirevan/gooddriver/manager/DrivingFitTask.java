/*
 * Resamples a fixed set of OBD codes onto a 500 ms grid aligned to multiples of 500 ms of the trip
 * clock. Other code queues readings with addSample. analyze drains that queue, linearly
 * interpolates each code's value at every grid time up to the reading's response count, and
 * appends the points to a per-code series in series. When the queue is empty it waits on lock
 * until woken. stop() sets state 2 and wakes the loop, which then pads every started series with
 * its last value up to the trip end and calls onStop.
 */
package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.util.AppLogger;
import com.prirevan.gooddriver.util.FileLogger;
import com.prirevan.gooddriver.obd.command.FixedValueCommand;
import com.prirevan.gooddriver.obd.command.ObdDataCommand;
import com.prirevan.gooddriver.obd.command.ObdPidCommand;

import java.util.Hashtable;
import java.util.Vector;

// 曲线拟合
final class DrivingFitTask extends Analyzer
{
	private int state = 0; // 运行状态标志，0-未运行，1-运行中，2-停止
	private final Object lock = new Object();
	private boolean waiting = false;

	private FitListener listener = null;

	// 放数据的容器
	private final Vector<ObdPidCommand> sampleQueue = new Vector<ObdPidCommand>();
	
	// 拟合后的数据
	private final Hashtable<Integer, Vector<ObdDataCommand>> series = new Hashtable<Integer, Vector<ObdDataCommand>>();

	// 需要记录插值的指令代码
	private final int[] fuelIds = { 0x0104, 0x010B, 0x010C, 0x010D, 0x010F, 0x0110, 0x0111, 0x0134, 0x0143, 0x0149, 0x0168, 0x016F };

	// 数据采样的时间间隔，单位：毫秒
	private static final int regularInterval = 500;

	// 各个需要采样的指令插值结果需要补充的采样时间点
	private final int[] nextTimes;

	// 记录每个需要采样的指令的上一采样时间点（之间的差就是无需补充的采样时间点个数*采样间隔时间）
	private final int[] lastTimes;

	// 记录每个需要采样的指令的上一采样值
	private final float[] lastValues;

	DrivingFitTask(DrivingTrip trip)
	{
		super(trip);

		// Offset from trip start to the next 500 ms boundary: a start of 1234 gives 1234 % 500 =
		// 234, so p = 266 and the first grid point is at 1500. A start already on a boundary gives
		// p = 500, never 0.
		int p = (int) (regularInterval - (trip.getStartTime() % regularInterval));

		nextTimes = new int[fuelIds.length];
		for (int i = 0; i < fuelIds.length; i++)
		{
			nextTimes[i] = p;
		}

		lastTimes = new int[fuelIds.length];
		for (int i = 0; i < fuelIds.length; i++)
		{
			lastTimes[i] = p;
		}

		lastValues = new float[fuelIds.length];
	}

	// 补齐差的采样点，不满一个采样间隔时间的补当前值
	private void fillSamples(int time)
	{
		for (int i = 0; i < fuelIds.length; i++)
		{
			// 指令需要采样的
			Vector<ObdDataCommand> s = series.get(fuelIds[i]);
			if (s != null)
			{
				// Only codes that have had at least one reading own a series. Each is padded with
				// its last value at every grid time up to and including time, so all series end at
				// the same point.
				while (nextTimes[i] <= time)
				{
					s.add(new FixedValueCommand(fuelIds[i] /* 该指令的代码 */, nextTimes[i]/* 采样时间点 */, lastValues[i]/* 该指令的值 */));

					// 每补一个回调出去一次
					if (listener != null)
						listener.onPoint();

					nextTimes[i] += regularInterval;
				}
			}
		}
	}

	private void wakeUp()
	{
		synchronized (lock)
		{
			if (waiting)
				lock.notify();
		}
	}

	@Override
	final void analyze()
	{
		FileLogger.log("drivingFit start");
		AppLogger.debug("DrvingFit", " start");

		state = 1;

		if (listener != null);

		ObdPidCommand command;
		while (state == 1)
		{
			while (!sampleQueue.isEmpty())
			{
				command = sampleQueue.remove(0);

				// 确认是否需要拟合的指令
				for (int i = 0; i < fuelIds.length; i++)
				{
					if (fuelIds[i] == command.getCode())
					{
						// 放拟合结果的列表（Vector线程安全，ArrayList不安全）
						Vector<ObdDataCommand> s = series.get(fuelIds[i]);
						if (s == null)
						{
							s = new Vector<ObdDataCommand>();
							series.put(fuelIds[i], s);
							// A new series starts from this reading's value, and lastTimes already
							// equals the first grid time. So grid points before the first reading
							// repeat it: ca equals cb and the slope is zero; a first reading on that
							// grid time is taken as it is.
							lastValues[i] = command.getValue();
						}
						// 插值计算
						while (nextTimes[i] <= command.getResponseCount())
						{
							int ra = lastTimes[i];
							float ca = lastValues[i];
							int rb = command.getResponseCount();
							float cb = command.getValue();
							// Linear interpolation between the previous reading (ra, ca) and this
							// one (rb, cb): readings of 10 at 900 and 20 at 1400 give, at grid
							// time 1266, 10 + 366 × (10 / 500) = 17.32.
							float r = rb == ra ? cb : ca + (nextTimes[i] - ra) * ((cb - ca) / (rb - ra));
							s.add(new FixedValueCommand(fuelIds[i] /* 该指令的代码 */, nextTimes[i]/* 采样时间点 */, r/* 该指令的值 */));
							// 每补一个回调出去一次
							if (listener != null)
								listener.onPoint();

							nextTimes[i] += regularInterval;
						}

						// 记录
						lastTimes[i] = command.getResponseCount();

						lastValues[i] = command.getValue();

						break;
					}
				}
			}

			synchronized (lock)
			{
				// After stop(), the continue re-tests the outer condition and leaves the loop
				// instead of waiting.
				if (state != 1)
					continue;

				try
				{
					waiting = true;
					// Timed wait: wakeUp only notifies while waiting is set, so a sample queued
					// just before this block is still picked up within 10 seconds.
					lock.wait(10000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				waiting = false;
			}
		}

		fillSamples((int) (trip.getEndTime() - trip.getStartTime()));

		state = 0;

		if (listener != null)
			listener.onStop();

		AppLogger.debug("DrvingFit", " stop");
		FileLogger.log("drivingFit stop");
	}

	final void addSample(ObdPidCommand command)
	{
		sampleQueue.add(command);
		wakeUp();
	}

	final void setListener(FitListener listener)
	{
		this.listener = listener;
	}

	public final Hashtable<Integer, Vector<ObdDataCommand>> getSeries()
	{
		return series;
	}

	final void stop()
	{
		state = 2;
		wakeUp();
	}
}
