package cn.brivovia.genericframework.basic;

/**
 * Entry point of the framework: holds the one Environment of the process.
 */
public final class FrameworkFacade {
    private static final FrameworkFacade INSTANCE = new FrameworkFacade();
    private Environment environment = new Environment();

    public static FrameworkFacade getInstance() {
        return INSTANCE;
    }

    public Environment getEnvironment() {
        return this.environment;
    }

    /** Starts a new environment for the given application (controllers, observers, pages). */
    public Environment init(android.content.Context context) {
        this.environment = new Environment();
        this.environment.setApplicationContext(context.getApplicationContext());
        return this.environment;
    }
}
