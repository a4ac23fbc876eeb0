/*
 * Bundles per-run settings for an agent: a scoped variable store, the application identity,
 * optional completion and pause handlers, and a tool customizer. A new context starts with an
 * empty store and an empty ApplicationContext, while handlers and customizer stay null until set.
 * ResponseProcessor names a static method by class and method name and calls it reflectively with
 * a response and this context.
 */
package com.zoho.cortex.agent.core;

import com.zoho.cortex.tool.core.ToolCustomizer;

public class ExecutionContext {

    private ScopedVariableStore scopedVariables;
    private ApplicationContext applicationContext;
    private ResponseProcessor onComplete;
    private ResponseProcessor onPause;
    private ToolCustomizer toolCustomizer;

    public ExecutionContext() {
        this.applicationContext = new ApplicationContext();
        this.scopedVariables = new ScopedVariableStore();
    }

    /**
     * Returns a fresh context and neither reads nor shares this instance's state.
     */
    public ExecutionContext getInstance() {
        return new ExecutionContext();
    }

    public ApplicationContext getApplicationContext() { return applicationContext; }
    public void setApplicationContext(ApplicationContext applicationContext) { this.applicationContext = applicationContext; }
    public ResponseProcessor getOnComplete() { return onComplete; }
    public void setOnComplete(ResponseProcessor onComplete) { this.onComplete = onComplete; }
    public ResponseProcessor getOnPause() { return onPause; }
    public void setOnPause(ResponseProcessor onPause) { this.onPause = onPause; }
    public ToolCustomizer getToolCustomizer() { return toolCustomizer; }
    public void setToolCustomizer(ToolCustomizer toolCustomizer) { this.toolCustomizer = toolCustomizer; }
    public ScopedVariableStore getScopedVariables() { return scopedVariables; }
    public void setScopedVariables(ScopedVariableStore scopedVariables) { this.scopedVariables = scopedVariables; }

    public static class ResponseProcessor {
        private final String className;
        private final String methodName;

        public ResponseProcessor(String className, String methodName) {
            this.className = className;
            this.methodName = methodName;
        }

        /**
         * Loads the class by name, finds a public method taking (AgentResponse, ExecutionContext),
         * invokes it with a null target and returns toString of its result. A missing class or
         * method throws, an instance method fails on the null target, and a null return throws
         * NullPointerException.
         */
        public String process(AgentResponse response, ExecutionContext context) throws Exception {
            Class<?> clazz = Class.forName(className);
            return clazz.getMethod(methodName, AgentResponse.class, ExecutionContext.class).invoke(null, response, context).toString();
        }

        public String getClassName() { return className; }
        public String getMethodName() { return methodName; }
    }

    /**
     * Holds an app id and link name, both null after the no-argument constructor.
     */
    public static class ApplicationContext {
        private String appId;
        private String appLinkName;

        public ApplicationContext() {}

        public ApplicationContext(String appId, String appLinkName) {
            this.appId = appId;
            this.appLinkName = appLinkName;
        }

        public String getAppId() { return appId; }
        public void setAppId(String appId) { this.appId = appId; }
        public String getAppLinkName() { return appLinkName; }
        public void setAppLinkName(String appLinkName) { this.appLinkName = appLinkName; }

    }
}
