/*
 * Groups brands into 26 letter lists, A to Z, plus a locally built "unlimited" placeholder, and
 * builds two derived views from them. The first is a flat list in unlimited-then-A-to-Z order; the
 * second is a list of BrandTeam groups that skips empty letters. Both views are built lazily,
 * cached in brandList and brandTeamList, and kept until clear() drops them. initTotalBrand must
 * run before getTotalBrand, getBrandInTotalList or the position lookups, because it is what fills
 * the placeholder. getBrandTeams must run before getBrand. Group offsets from getBrandTeams match
 * positions in the flat list only if the placeholder already exists when the groups are first
 * built.
 */
package com.oblerex.watch.mtime.watchturntable.data.model;

import android.content.Context;

import com.cydanix.zilib.util.log.XLog;
import com.oblerex.watch.mtime.watchturntable.ZiApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BrandCollection {

    private static final String TAG = "BrandCollection";

    // Field names double as the JSON keys of the letter groups
    private List<Brand> A = Collections.emptyList();
    /**
     * Every letter list starts as the shared immutable empty list. A letter that is never set
     * still works with isEmpty and addAll, but it cannot be added to in place.
     */
    private List<Brand> B = Collections.emptyList();
    private List<Brand> C = Collections.emptyList();
    private List<Brand> D = Collections.emptyList();
    private List<Brand> E = Collections.emptyList();
    private List<Brand> F = Collections.emptyList();
    private List<Brand> G = Collections.emptyList();
    private List<Brand> H = Collections.emptyList();
    private List<Brand> I = Collections.emptyList();
    private List<Brand> J = Collections.emptyList();
    private List<Brand> K = Collections.emptyList();
    private List<Brand> L = Collections.emptyList();
    private List<Brand> M = Collections.emptyList();
    private List<Brand> N = Collections.emptyList();
    private List<Brand> O = Collections.emptyList();
    private List<Brand> P = Collections.emptyList();
    private List<Brand> Q = Collections.emptyList();
    private List<Brand> R = Collections.emptyList();
    private List<Brand> S = Collections.emptyList();
    private List<Brand> T = Collections.emptyList();
    private List<Brand> U = Collections.emptyList();
    private List<Brand> V = Collections.emptyList();
    private List<Brand> W = Collections.emptyList();
    private List<Brand> X = Collections.emptyList();
    private List<Brand> Y = Collections.emptyList();
    private List<Brand> Z = Collections.emptyList();

    /**
     * Filled only by initUnlimited, with one placeholder brand. Until then it is empty, so
     * getLetterNoEmptyList and getBrandTeams leave it out.
     */
    private List<Brand> unlimited = new ArrayList<>();
    /**
     * Null until initTotalBrand builds it. getTotalBrand returns this field as is, so it returns
     * null before that call and after clear().
     */
    private List<Brand> brandList;
    /**
     * Cache for getBrandTeams; null until first built and again after clear().
     */
    private List<BrandTeam> brandTeamList;

    public List<Brand> getA() {
        return A;
    }

    public void setA(List<Brand> brands) {
        this.A = brands;
    }

    public List<Brand> getB() {
        return B;
    }

    public void setB(List<Brand> brands) {
        this.B = brands;
    }

    public List<Brand> getC() {
        return C;
    }

    public void setC(List<Brand> brands) {
        this.C = brands;
    }

    public List<Brand> getD() {
        return D;
    }

    public void setD(List<Brand> brands) {
        this.D = brands;
    }

    public List<Brand> getE() {
        return E;
    }

    public void setE(List<Brand> brands) {
        this.E = brands;
    }

    public List<Brand> getF() {
        return F;
    }

    public void setF(List<Brand> brands) {
        this.F = brands;
    }

    public List<Brand> getG() {
        return G;
    }

    public void setG(List<Brand> brands) {
        this.G = brands;
    }

    public List<Brand> getH() {
        return H;
    }

    public void setH(List<Brand> brands) {
        this.H = brands;
    }

    public List<Brand> getI() {
        return I;
    }

    public void setI(List<Brand> brands) {
        this.I = brands;
    }

    public List<Brand> getJ() {
        return J;
    }

    public void setJ(List<Brand> brands) {
        this.J = brands;
    }

    public List<Brand> getK() {
        return K;
    }

    public void setK(List<Brand> brands) {
        this.K = brands;
    }

    public List<Brand> getL() {
        return L;
    }

    public void setL(List<Brand> brands) {
        this.L = brands;
    }

    public List<Brand> getM() {
        return M;
    }

    public void setM(List<Brand> brands) {
        this.M = brands;
    }

    public List<Brand> getN() {
        return N;
    }

    public void setN(List<Brand> brands) {
        this.N = brands;
    }

    public List<Brand> getO() {
        return O;
    }

    public void setO(List<Brand> brands) {
        this.O = brands;
    }

    public List<Brand> getP() {
        return P;
    }

    public void setP(List<Brand> brands) {
        this.P = brands;
    }

    public List<Brand> getQ() {
        return Q;
    }

    public void setQ(List<Brand> brands) {
        this.Q = brands;
    }

    public List<Brand> getR() {
        return R;
    }

    public void setR(List<Brand> brands) {
        this.R = brands;
    }

    public List<Brand> getS() {
        return S;
    }

    public void setS(List<Brand> brands) {
        this.S = brands;
    }

    public List<Brand> getT() {
        return T;
    }

    public void setT(List<Brand> brands) {
        this.T = brands;
    }

    public List<Brand> getU() {
        return U;
    }

    public void setU(List<Brand> brands) {
        this.U = brands;
    }

    public List<Brand> getV() {
        return V;
    }

    public void setV(List<Brand> brands) {
        this.V = brands;
    }

    public List<Brand> getW() {
        return W;
    }

    public void setW(List<Brand> brands) {
        this.W = brands;
    }

    public List<Brand> getX() {
        return X;
    }

    public void setX(List<Brand> brands) {
        this.X = brands;
    }

    public List<Brand> getY() {
        return Y;
    }

    public void setY(List<Brand> brands) {
        this.Y = brands;
    }

    public List<Brand> getZ() {
        return Z;
    }

    public void setZ(List<Brand> brands) {
        this.Z = brands;
    }

    public List<Brand> getTotalBrand() {
        return brandList;
    }

    /**
     * Returns the cached list when one exists, so later changes to the letter lists are not seen
     * until clear() is called. Otherwise it rebuilds the placeholder and joins unlimited, then A
     * to Z. Example: the placeholder, 2 brands in A and 3 in C give 6 entries, with C's brands at
     * positions 3 to 5.
     */
    public List<Brand> initTotalBrand() {
        if (null != brandList) {
            return brandList;
        }
        brandList = new ArrayList<>();
        // Must run before addAll(unlimited) so the placeholder becomes the first entry, at
        // position 0.
        initUnlimited();
        brandList.addAll(unlimited);
        brandList.addAll(A);
        brandList.addAll(B);
        brandList.addAll(C);
        brandList.addAll(D);
        brandList.addAll(E);
        brandList.addAll(F);
        brandList.addAll(G);
        brandList.addAll(H);
        brandList.addAll(I);
        brandList.addAll(J);
        brandList.addAll(K);
        brandList.addAll(L);
        brandList.addAll(M);
        brandList.addAll(N);
        brandList.addAll(O);
        brandList.addAll(P);
        brandList.addAll(Q);
        brandList.addAll(R);
        brandList.addAll(S);
        brandList.addAll(T);
        brandList.addAll(U);
        brandList.addAll(V);
        brandList.addAll(W);
        brandList.addAll(X);
        brandList.addAll(Y);
        brandList.addAll(Z);

        return brandList;
    }

    /**
     * Clamps out-of-range positions to the ends instead of failing. With 6 brands, -2 reads index
     * 0 and 9 reads index 5. Needs a non-empty list already built by initTotalBrand.
     */
    public Brand getBrandInTotalList(int position) {
        List<Brand> brandListFinal = getTotalBrand();
        if (position < 0) {
            position = 0;
        } else if (position >= brandListFinal.size()) {
            position = brandListFinal.size() - 1;
        }
        return brandListFinal.get(position);
    }

    /**
     * Returns the group keys of the non-empty lists in display order and names the placeholder
     * group "unlimited". getBrandTeams uses a single space for that same group, so the two key
     * sets differ there.
     */
    public List<String> getLetterNoEmptyList() {

        final String[] letterArray = {
                "unlimited", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
                "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

        // Must stay in the same order as letterArray, since both arrays are read at the same index
        // i.
        final List<Brand>[] letters = new List[]{
                unlimited, A, B, C,
                D, E, F, G, H, I, J, K, L,
                M, N, O, P, Q, R, S, T, U,
                V, W, X, Y, Z
        };

        List<String> letterNoEmptyList = new LinkedList<>();

        for (int i = 0; i < letters.length; i++) {
            List<Brand> letterBrands = letters[i];
            if (!letterBrands.isEmpty()) {
                letterNoEmptyList.add(letterArray[i]);
            }
        }
        return letterNoEmptyList;
    }

    /**
     * Builds one BrandTeam for each non-empty list, in the same order initTotalBrand joins them.
     * The result is cached, so the context is read only on the first call.
     */
    public List<BrandTeam> getBrandTeams(Context context) {

        if (brandTeamList != null) {
            return brandTeamList;
        }
        brandTeamList = new ArrayList<>();

        // Fully qualified: the field R hides the resource class here
        String prefix = context.getResources().getString(com.oblerex.watch.mtime.watchturntable.R.string.brand_group_prefix) + " ";
        final List<Brand>[] letters = new List[]{unlimited, A, B, C, D, E, F,
                G, H, I, J, K, L,
                M, N, O, P, Q, R,
                S, T, U, V,
                W, X, Y, Z};

        // Index 0 is a single space, the key that BrandTeam.isLimited tests for. Each team's title
        // is the same string as its key.
        final String[] letterArray = {" ", "A", "B", "C", "D", "E", "F", "G", "H", "I",
                "J", "K", "L",
                "M", "N", "O", "P", "Q", "R", "S",
                "T", "U", "V", "W", "X", "Y", "Z"};
        // Running count of brands in the earlier non-empty groups, which gives each team its start
        // in the flat list. Example: placeholder 1, A 3, B empty and C 2 give teams starting at 0,
        // 1 and 4.
        int firstIndex = 0;
        for (int i = 0; i < letters.length; i++) {
            List<Brand> letterBrands = letters[i];
            if (!letterBrands.isEmpty()) {
                BrandTeam brandTeam = new BrandTeam(letterArray[i], letterArray[i] + "", letterBrands);
                brandTeam.setFirstIndexInTotal(firstIndex);
                brandTeamList.add(brandTeam);
                // Tags every brand with its group key. This changes the Brand objects themselves,
                // which are shared with the letter lists and the flat list.
                for (Brand brand : brandTeam.getBrandList()) {
                    brand.setLetter(letterArray[i]);
                }
                firstIndex += brandTeam.getBrandList().size();
            }
        }
        return brandTeamList;
    }

    /**
     * Clears before adding, so repeated calls, such as after clear(), keep exactly one
     * placeholder. Reads the label through ZiApp's resources rather than a passed context.
     */
    private void initUnlimited() {
        String unlimitedTitle = ZiApp.getInstance().getResources()
                .getString(com.oblerex.watch.mtime.watchturntable.R.string.tag_unlimited);
        unlimited.clear();
        Brand brand = new Brand();
        brand.setBrandLogo("");
        brand.setId("unlimited");
        brand.setBrandName(unlimitedTitle);
        brand.setBrandNameNative(unlimitedTitle);
        brand.setMadeIn("");
        unlimited.add(brand);
    }

    /**
     * The index pair picks a group in brandTeamList and a brand within that group. brandTeamList
     * is null until getBrandTeams runs, and an out-of-range index throws from List.get.
     */
    public Brand getBrand(int groupIndex, int brandIndex) {
        BrandTeam brandTeam = brandTeamList.get(groupIndex);
        Brand brand = brandTeam.get(brandIndex);
        XLog.i("getBrand", groupIndex + " , " + brandIndex + "  team:" + brandTeam.getKeyWord() + "  " + brand.getBrandNameNative());
        return brand;
    }

    /**
     * Finds the flat-list index by matching brand names, not by using the team's firstIndexInTotal
     * offset.
     */
    public int getPositionInTotalBrandList(int groupIndex, int brandIndex) {
        Brand brand = getBrand(groupIndex, brandIndex);
        return getPositionInTotalBrandList(brand);
    }

    /**
     * Linear search that returns the first entry whose brand name equals the given brand's, so
     * duplicate names resolve to the earliest one. Returns -1 when nothing matches or when any
     * exception occurs inside the loop. That includes a flat list not yet built and a null brand
     * name in the list.
     */
    private int getPositionInTotalBrandList(Brand brand) {

        List<Brand> totalBrandList = getTotalBrand();
        try {
            for (int i = 0; i < totalBrandList.size(); i++) {
                XLog.d("findBrand", totalBrandList.get(i).getBrandName() + " : " + brand.getBrandName());
                if (totalBrandList.get(i).getBrandName().equals(brand.getBrandName())) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Drops both caches so the next initTotalBrand and getBrandTeams calls rebuild from the
     * current letter lists. The letter lists and the placeholder list are left as they are.
     */
    public void clear() {
        if (null != brandList) {
            brandList.clear();
            // Dropped, so initTotalBrand and getBrandTeams build their lists again.
            brandList = null;
        }
        if (null != brandTeamList) {
            brandTeamList.clear();
            brandTeamList = null;
        }
    }
}
