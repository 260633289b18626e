package com.torberia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;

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
        o.until(20000, () -> Minecraft.m_91087_().stopped);   // the script quits once the report is written
        List<String> lines = Files.readAllLines(report);
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("PASS  dad got a slipper when he first joined")), lines.toString());
        assertTrue(lines.get(lines.size() - 1).matches("\\d+ passed, 0 failed"), lines.toString());
    }
}
