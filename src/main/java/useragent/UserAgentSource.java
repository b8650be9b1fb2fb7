package useragent;

import java.util.Set;

public final class UserAgentSource {
    public final Set<VersionEntry> versionEntries;
    public final VersionRegistry registry;

    public UserAgentSource(Set<VersionEntry> versionEntries, VersionRegistry registry) {
        this.versionEntries = versionEntries;
        this.registry = registry;
    }
}
