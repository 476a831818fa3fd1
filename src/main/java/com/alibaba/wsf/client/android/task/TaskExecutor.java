/*
 * Submits tasks to a cached thread pool, registering each with a shared TaskHolder first so it can
 * be found for related cancellation and can remove itself when done.
 */
package com.alibaba.wsf.client.android.task;

import com.alibaba.wsf.client.android.util.NamingThreadFactory;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskExecutor {
    
    private TaskHolder taskHolder;
    
    private ExecutorService executor = Executors.newCachedThreadPool(new NamingThreadFactory("TaskExecutor"));
    
    public TaskExecutor(IRelationshipJudge relationshipJudge) {
        super();
        this.taskHolder = new TaskHolder(relationshipJudge);
    }

    public IControler execute(final Task task) {
        // add task to taskHolder.
        taskHolder.add(task);
        // Set before submit so the holder is in place before done can run.
        task.setTaskHolder(taskHolder);
        final Future f =  executor.submit(task);
        
        // Non-controllable tasks get no handle and null is returned. sync only waits for run to
        // return; the Task keeps its own result and failure, which go to the callback.
        IControler result = task.isControleable()? new IControler() {
            
            @Override
            public void cancel() {
                task.cancel(true);
            }

            @Override
            public void cancelRelative() {
                task.cancelRelative(true);
            }
            
            @Override
            public void sync() throws InterruptedException, ExecutionException {
                f.get();
            }
        }:null;
        
        return result;
    }
    

}
