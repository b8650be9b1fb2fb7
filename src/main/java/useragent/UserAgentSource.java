/*
 * Pairs the registered version entries with the version registry.
 */
package useragent;

import java.util.Set;

public record UserAgentSource(Set<VersionEntry> versionEntries, VersionRegistry registry) {
}
