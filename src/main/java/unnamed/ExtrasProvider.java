/*
 * Supplies the CreationExtras used when view models are created for this owner.
 */
package unnamed;

/** Gives the extras used when creating view models for it. */
public interface ExtrasProvider {
    CreationExtras getCreationExtras();
}
