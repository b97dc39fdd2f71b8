package unnamed;

/** One action of an ActionSet. */
public class ActionItem {
}
