package com.torberia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

// Loader and renderer for the .fmesh part meshes: indexed triangles with a
// color per vertex and, optionally, per-vertex skinning to two bones blended
// by one weight. Unskinned parts render their stored positions; skinned parts
// are posed each render from the given bone matrices.
public final class FMesh {

    // Parts looked up at reload; missing ones are skipped.
    static final String[] PARTS = {
            "fibi", "eye_cover", "eyes_happy", "eyes_closed", "eyes_x",
            "brows", "brows_angry", "brows_sad", "mouth_smile", "mouth_frown", "mouth_wavy", "mouth_open", "tears"
    };

    /**
     * Keyed by part name. A part absent from the resources has no entry.
     */
    private static final Map<String, FMesh> MESHES = new HashMap<>();

    private final float[] verts;     // posx,y,z,nx,y,z,u,v per vertex (bind pose)
    private final int[] colors;      // argb per vertex
    private final int[] tris;
    private final byte[] boneA;      // skinned parts only: the two bones blended,
    private final byte[] boneB;      //   as indices into the bone matrix array
    private final float[] weightA;   // weight on boneA; boneB gets the remainder
    private final float[] skinned;   // posed pos+normal scratch, rebuilt per render

    private FMesh(float[] verts, int[] colors, int[] tris,
                  byte[] boneA, byte[] boneB, float[] weightA) {
        this.verts = verts;
        this.colors = colors;
        this.tris = tris;
        this.boneA = boneA;
        this.boneB = boneB;
        this.weightA = weightA;
        // Scratch space holds 6 floats per vertex (position and normal), e.g. 100 vertices give
        // 600 floats. It is shared by all renders of this mesh, so only one skinned render at a
        // time.
        this.skinned = boneA == null ? null : new float[colors.length * 6];
    }

    /**
     * Returns null for a part that is not loaded.
     */
    public static FMesh get(String part) {
        return MESHES.get(part);
    }

    // A missing part is skipped; a part that fails to read aborts the reload.
    public static void reload(ResourceManager rm) {
        // Cleared first so a part removed from the resources does not linger. If a later part
        // fails to parse, the parts read before it stay loaded and the rest are absent.
        MESHES.clear();
        for (String part : PARTS) {
            Optional<Resource> res = rm.m_213713_(
                    new ResourceLocation("torberia", "models/fibi/" + part + ".fmesh"));
            if (res.isEmpty()) continue;
            try (BufferedReader r = res.get().m_215508_()) {
                MESHES.put(part, parse(r));
            } catch (IOException ex) {
                throw new RuntimeException("Bad Fibi Chubi mesh " + part, ex);
            }
        }
    }

    /**
     * Each "v" line holds 8 floats (position, normal, uv), then r g b, then optionally bone slot,
     * weight and bone slot. Each "f" line holds three vertex indices counted from 0 in file order.
     * All other lines are ignored.
     */
    private static FMesh parse(BufferedReader r) throws IOException {
        float[] v = new float[8192];
        float[] w = new float[1024];
        int[] c = new int[1024];
        int[] f = new int[4096];
        byte[] a = new byte[1024];
        byte[] b = new byte[1024];
        int nv = 0, nc = 0, nf = 0;
        boolean sk = false;
        for (String line; (line = r.readLine()) != null; ) {
            String[] s = line.split(" ");
            if (s[0].equals("v")) {
                // 8192 floats is 1024 vertices, so this buffer doubles at the same vertex as the
                // per-vertex arrays below.
                if (nv + 8 > v.length) v = Arrays.copyOf(v, v.length * 2);
                if (nc == c.length) {
                    c = Arrays.copyOf(c, nc * 2);
                    a = Arrays.copyOf(a, nc * 2);
                    b = Arrays.copyOf(b, nc * 2);
                    w = Arrays.copyOf(w, nc * 2);
                }
                for (int i = 1; i <= 8; i++) v[nv++] = Float.parseFloat(s[i]);
                // Any token past the color marks the line as skinned. All three skin fields must
                // then be present.
                if (s.length > 12) {
                    // Skinned export: slot0, weight0, slot1 after the color.
                    sk = true;
                    // Bone slots must fit in a byte.
                    a[nc] = Byte.parseByte(s[12]);
                    w[nc] = Float.parseFloat(s[13]);
                    b[nc] = Byte.parseByte(s[14]);
                }
                // Alpha is forced opaque, and each channel must be 0 to 255; for example "255 128
                // 0" gives 0xFFFF8000. A larger value spills into the next channel.
                c[nc++] = 0xFF000000 | Integer.parseInt(s[9]) << 16
                        | Integer.parseInt(s[10]) << 8 | Integer.parseInt(s[11]);
            } else if (s[0].equals("f")) {
                if (nf + 3 > f.length) f = Arrays.copyOf(f, f.length * 2);
                for (int i = 1; i <= 3; i++) f[nf++] = Integer.parseInt(s[i]);
            }
        }
        // One skinned line makes the whole mesh skinned. Vertices without skin fields keep the
        // array defaults (slots 0 and 0, weight 0), so they follow bone 0 entirely.
        return new FMesh(Arrays.copyOf(v, nv), Arrays.copyOf(c, nc), Arrays.copyOf(f, nf),
                sk ? Arrays.copyOf(a, nc) : null, sk ? Arrays.copyOf(b, nc) : null,
                sk ? Arrays.copyOf(w, nc) : null);
    }

    /**
     * Bind-pose data with stride 8: position at 0..2, normal at 3..5.
     */
    public void render(PoseStack pose, VertexConsumer vc, int light, int overlay) {
        emit(pose, vc, verts, 8, light, overlay);
    }

    // Poses every vertex by both of its bones, blends the results by weightA
    // (normals renormalized) and emits the posed positions and normals.
    public void renderSkinned(PoseStack pose, VertexConsumer vc, Matrix4f[] bones, int light, int overlay) {
        Vector3f pa = new Vector3f(), pb = new Vector3f(), na = new Vector3f(), nb = new Vector3f();
        int n = colors.length;
        for (int i = 0; i < n; i++) {
            int o = i * 8;
            float wt = weightA[i];
            // The bones array must cover every slot index used by the mesh.
            Matrix4f ba = bones[boneA[i]];
            Matrix4f bb = bones[boneB[i]];
            ba.transformPosition(verts[o], verts[o + 1], verts[o + 2], pa);
            bb.transformPosition(verts[o], verts[o + 1], verts[o + 2], pb);
            ba.transformDirection(verts[o + 3], verts[o + 4], verts[o + 5], na);
            bb.transformDirection(verts[o + 3], verts[o + 4], verts[o + 5], nb);
            // lerp toward pb by 1 - wt gives wt·pa + (1 - wt)·pb; for example wt 0.75 takes 75% of
            // bone A and 25% of bone B.
            pa.lerp(pb, 1f - wt);
            // Blending two unit normals shortens the result. Two perpendicular normals at wt 0.5
            // give length about 0.707, hence the normalize.
            na.lerp(nb, 1f - wt).normalize();
            int s = i * 6;
            skinned[s] = pa.x;     skinned[s + 1] = pa.y;     skinned[s + 2] = pa.z;
            skinned[s + 3] = na.x; skinned[s + 4] = na.y;     skinned[s + 5] = na.z;
        }
        // Stride 6 matches the scratch layout. UVs are still read from verts in vertex().
        emit(pose, vc, skinned, 6, light, overlay);
    }

    private void emit(PoseStack pose, VertexConsumer vc, float[] pos, int stride, int light, int overlay) {
        Matrix4f m = pose.m_85850_().m_252922_();
        Matrix3f n = pose.m_85850_().m_252943_();
        for (int i = 0; i < tris.length; i += 3) {
            vertex(vc, m, n, pos, stride, tris[i], light, overlay);
            vertex(vc, m, n, pos, stride, tris[i + 1], light, overlay);
            vertex(vc, m, n, pos, stride, tris[i + 2], light, overlay);
            // Each triangle goes out as four vertices with the third repeated, forming a collapsed
            // quad for a quad-based buffer.
            vertex(vc, m, n, pos, stride, tris[i + 2], light, overlay); // degenerate pad: quads
        }
    }

    private void vertex(VertexConsumer vc, Matrix4f m, Matrix3f n, float[] pos, int stride,
                        int idx, int light, int overlay) {
        // The stride applies only to position and normal. UV always comes from verts at stride 8,
        // and alpha is written as 255.
        int p = idx * stride, uv = idx * 8 + 6, c = colors[idx];
        vc.m_252986_(m, pos[p], pos[p + 1], pos[p + 2])
                .m_6122_(c >> 16 & 0xFF, c >> 8 & 0xFF, c & 0xFF, 255)
                .m_7421_(verts[uv], verts[uv + 1])
                .m_86008_(overlay)
                .m_85969_(light)
                .m_252939_(n, pos[p + 3], pos[p + 4], pos[p + 5])
                .m_5752_();
    }
}
