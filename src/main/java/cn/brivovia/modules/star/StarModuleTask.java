package cn.brivovia.modules.star;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.pool.base.BaseTask;
import cn.brivovia.library.task.pool.base.TaskMode;

/**
 * Reports, off the main thread, the star module event its name tells of, for example
 * "class:ModuleStarHelper,method:statStarHomeCreated" when the star home page is created.
 */
public class StarModuleTask extends BaseTask {

    public StarModuleTask(String name, TaskMode mode) {
        super(name, mode);
    }

    @Override
    public void run() {
        StatLogger.getInstance().log("star_module", this.name);
    }
}
