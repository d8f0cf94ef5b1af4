/*
 * Type of the encounter screen's view; it adds no members.
 */
package app.encounter;

import kids.ui.KidsLifecycleOwner;

public interface EncounterView extends KidsLifecycleOwner {}
