/*
 * Checks MavenGAV key formats and MavenDependencySpec equality: a lookup repository list changes
 * neither equality nor hash, trailing slashes on a repository URL are ignored, a URL does tell
 * specs apart, and a GAV with no version is refused.
 */
package org.jetbrains.maven.model;

import java.util.Collections;

import org.jetbrains.maven.model.impl.TCArtifactRepositoryImpl;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class MavenDependencySpecTest {

  @Test
  public void keysEqualityAndVersionlessRefusal() {
    final MavenGAV gav = MavenGAV.createFrom("org.x", "lib", "1.0", null, "tests");
    assertEquals("org.x:lib:jar:tests:1.0", gav.getVersionedKey());
    assertEquals("org.x:lib:1.0", gav.getTypelessVersionedKey());
    // With no version and no classifier the key ends at the type: org.x:lib:war.
    assertEquals("org.x:lib:war", MavenGAV.createFrom("org.x", "lib", null, "war", null).getVersionedKey());

    final TCArtifactRepository mirror = new TCArtifactRepositoryImpl("mirror", "http://localhost/mirror", null, null);
    final MavenDependencySpec withLookup = new MavenDependencySpec(gav, Collections.singletonList(mirror));
    assertEquals(new MavenDependencySpec(gav), withLookup);
    assertEquals(new MavenDependencySpec(gav).hashCode(), withLookup.hashCode());
    // Trailing slashes on the URL do not count.
    assertEquals(new MavenDependencySpec(gav, "http://localhost/repo"), new MavenDependencySpec(gav, "http://localhost/repo//"));
    assertNotEquals(new MavenDependencySpec(gav), new MavenDependencySpec(gav, "http://localhost/repo"));

    try {
      new MavenDependencySpec(MavenGAV.createFrom("org.x", "lib", null, null, null));
      // This AssertionError is not an IllegalArgumentException, so it escapes the catch below and
      // fails the test when nothing was thrown.
      throw new AssertionError("a GAV with no version was accepted");
    } catch (IllegalArgumentException expected) {
    }
  }
}
