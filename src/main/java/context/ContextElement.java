package context;

/** An element of a job's context. */
public interface ContextElement {
}
