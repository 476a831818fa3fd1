package com.alibaba.wsf.client.android.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class TaskHolder {

	private ConcurrentHashMap<Task, Boolean>	tasks				= new ConcurrentHashMap<Task, Boolean>();

	private IRelationshipJudge					relationshipJudge;

	public TaskHolder(IRelationshipJudge relationshipJudge) {
		this.relationshipJudge = relationshipJudge;
	}

	public void add(Task task) {
		if (relationshipJudge != null) {
			// add not canceled tasks to tasks.
			tasks.putIfAbsent(task, false);
		}
	}

	public void cancelRelative(Task task) {
		if (relationshipJudge != null) {
			String tag = task.getTag();
			for (Map.Entry<Task, Boolean> entry : tasks.entrySet()) {
				Task t = entry.getKey();
				if (entry.getValue()) {
					// this task was canceled , then remove.
					tasks.remove(t);
				} else {
					// if task has relationship with current task ,then cancel
					// that task.
					String otherTag = t.getTag();
					int ret = relationshipJudge.judge(tag, otherTag);
					if (ret > 0) {
						// cancel task.
						entry.setValue(true);
						t.cancel(true);
					}
				}
			}
		}
	}

	public void remove(Task task) {
		if (relationshipJudge != null) {
			// remove canceled task.
			tasks.remove(task);
		}
	}

}
