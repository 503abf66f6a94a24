// Stand-in for the ironSource mediation SDK, which can't be had here: only what AdManager calls.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
