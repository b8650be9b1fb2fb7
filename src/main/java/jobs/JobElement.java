package jobs;

import context.ContextElement;

/** The context element that stands for the job itself. */
public interface JobElement extends ContextElement {
}
