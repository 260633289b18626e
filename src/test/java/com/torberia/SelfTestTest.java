package com.torberia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** J23: with -Dtorberia.selftest set, the first login runs the script and writes the report. */
class SelfTestTest {
    static {
        System.setProperty("torberia.selftest", "1");
    }

    @Test
    void firstLoginRunsTheScriptAndWritesTheReport() throws Exception {
        Path report = Path.of("fibitest", "report.txt");
        Files.deleteIfExists(report);
        Owned o = new Owned();
        for (int i = 0; i < 20000 && !done(report); i++) o.host.tick();
        List<String> lines = Files.readAllLines(report);
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("PASS  dad got a slipper when he first joined")), lines.toString());
        assertTrue(lines.get(lines.size() - 1).matches("\\d+ passed, 0 failed"), lines.toString());
    }

    private static boolean done(Path report) throws Exception {
        return Files.exists(report) && Files.readString(report).contains(" passed, ");
    }
}
