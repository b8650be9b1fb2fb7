package useragent;

/** A library's name and version, for the user agent. */
public record VersionEntry(String name, String version) {
}
