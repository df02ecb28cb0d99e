package com.cyrenor.tsa;

public final class R {

    private R() {}

    /* ---------------- colors ---------------- */
    public static final class color {
        private color() {}
        public static final int accent             = 0x7f050019;
        public static final int bg                 = 0x7f050022;
        public static final int border             = 0x7f050023;
        public static final int card               = 0x7f05002e;
        public static final int danger             = 0x7f05003e;
        public static final int ok                 = 0x7f0502e1;
        public static final int primary            = 0x7f0502e2;
        public static final int primary_dark       = 0x7f0502e3;
        public static final int text               = 0x7f0502f8;
        public static final int text_light         = 0x7f0502f9;
        public static final int warn               = 0x7f0502fc;
    }

    /* ---------------- drawables ---------------- */
    public static final class drawable {
        private drawable() {}
        public static final int qr_target_frame    = 0x7f0700f7;
        public static final int ic_launcher_foreground = 0x7f0700a5;
    }

    /* ---------------- ids ---------------- */
    public static final class id {
        private id() {}
        public static final int bodyContainer      = 0x7f08005f;
        public static final int bodyScroll         = 0x7f080060;
        public static final int btnAbrir           = 0x7f080066;
        public static final int btnAts             = 0x7f080067;
        public static final int btnCancel          = 0x7f080068;
        public static final int btnCancelar        = 0x7f080069;
        public static final int btnCharla          = 0x7f08006a;
        public static final int btnClearHys        = 0x7f08006b;
        public static final int btnClearResp       = 0x7f08006c;
        public static final int btnClearSig        = 0x7f08006d;
        public static final int btnConflicts       = 0x7f08006e;
        public static final int btnDocs            = 0x7f08006f;
        public static final int btnLegal           = 0x7f080070;
        public static final int btnLinterna        = 0x7f080071;
        public static final int btnLogin           = 0x7f080072;
        public static final int btnLogout          = 0x7f080073;
        public static final int btnNext            = 0x7f080074;
        public static final int btnPrev            = 0x7f080075;
        public static final int btnPts             = 0x7f080076;
        public static final int btnQrScan          = 0x7f080077;
        public static final int btnSave            = 0x7f080078;
        public static final int btnUseClient       = 0x7f080079;
        public static final int btnUseServer       = 0x7f08007a;
        public static final int btnVerif           = 0x7f08007b;
        public static final int cb                 = 0x7f080081;
        public static final int cbCharlaRealizada  = 0x7f080082;
        public static final int cbSuspendido        = 0x7f080083;
        public static final int email              = 0x7f0800cd;
        public static final int etAltura           = 0x7f0800d3;
        public static final int etComentario       = 0x7f0800d4;
        public static final int etCondicion        = 0x7f0800d5;
        public static final int etEtapa            = 0x7f0800d6;
        public static final int etObs              = 0x7f0800d7;
        public static final int etOtras            = 0x7f0800d8;
        public static final int etPuesto           = 0x7f0800d9;
        public static final int etRiesgos          = 0x7f0800da;
        public static final int etSoluciones       = 0x7f0800db;
        public static final int etTarea            = 0x7f0800dc;
        public static final int etTema             = 0x7f0800dd;
        public static final int etTemaCharla       = 0x7f0800de;
        public static final int etUbic             = 0x7f0800df;
        public static final int etViento           = 0x7f0800e0;
        public static final int password           = 0x7f08018c;
        public static final int previewView        = 0x7f080198;
        public static final int progress           = 0x7f080199;
        public static final int rbApto             = 0x7f08019e;
        public static final int rbNa               = 0x7f08019f;
        public static final int rbNoApto           = 0x7f0801a0;
        public static final int rbObs              = 0x7f0801a1;
        public static final int rg                 = 0x7f0801a5;
        public static final int rv                 = 0x7f0801ac;
        public static final int rvConflicts        = 0x7f0801ad;
        public static final int rvItems            = 0x7f0801ae;
        public static final int rvTrab             = 0x7f0801af;
        public static final int rvTrabajadores     = 0x7f0801b0;
        public static final int sigHys             = 0x7f0801ce;
        public static final int sigPad             = 0x7f0801cf;
        public static final int sigResp            = 0x7f0801d0;
        public static final int spEquipo           = 0x7f0801da;
        public static final int spObra             = 0x7f0801db;
        public static final int spTipo             = 0x7f0801dc;
        public static final int spTurno            = 0x7f0801dd;
        public static final int tabs               = 0x7f0801f6;
        public static final int tvAptoWarn         = 0x7f080224;
        public static final int tvClient           = 0x7f080225;
        public static final int tvCuadrillaWarn    = 0x7f080226;
        public static final int tvDesc             = 0x7f080227;
        public static final int tvDetalle          = 0x7f080228;
        public static final int tvDni              = 0x7f080229;
        public static final int tvEmpty            = 0x7f08022a;
        public static final int tvEstado           = 0x7f08022b;
        public static final int tvFecha            = 0x7f08022c;
        public static final int tvGps              = 0x7f08022d;
        public static final int tvHint             = 0x7f08022e;
        public static final int tvLastSync         = 0x7f08022f;
        public static final int tvNombre           = 0x7f080230;
        public static final int tvObra             = 0x7f080231;
        public static final int tvResumen          = 0x7f080232;
        public static final int tvServer           = 0x7f080233;
        public static final int tvStepTitle        = 0x7f080234;
        public static final int tvSubtitle         = 0x7f080235;
        public static final int tvTabla            = 0x7f080236;
        public static final int tvTema             = 0x7f080237;
        public static final int tvTenant           = 0x7f080238;
        public static final int tvTipo             = 0x7f080239;
        public static final int tvTipoBadge        = 0x7f08023a;
        public static final int tvTitle            = 0x7f08023b;
        public static final int tvTitulo           = 0x7f08023c;
        public static final int tvTplLabel         = 0x7f08023d;
        public static final int tvTrab             = 0x7f08023e;
        public static final int tvUser             = 0x7f08023f;
        public static final int tvUuid             = 0x7f080240;
        public static final int tvVersion          = 0x7f080241;
        public static final int tvVientoWarn       = 0x7f080242;
        public static final int tvVigencia         = 0x7f080243;
        public static final int tvWarn             = 0x7f080244;
    }

    /* ---------------- layouts ---------------- */
    public static final class layout {
        private layout() {}
        public static final int activity_ats            = 0x7f0b001c;
        public static final int activity_charla         = 0x7f0b001d;
        public static final int activity_conflicts      = 0x7f0b001e;
        public static final int activity_dashboard      = 0x7f0b001f;
        public static final int activity_documentos     = 0x7f0b0020;
        public static final int activity_legal_viewer   = 0x7f0b0021;
        public static final int activity_login          = 0x7f0b0022;
        public static final int activity_pts_wizard     = 0x7f0b0023;
        public static final int activity_qr_scan        = 0x7f0b0024;
        public static final int activity_verificacion   = 0x7f0b0025;
        public static final int item_anexo3             = 0x7f0b0038;
        public static final int item_capacitacion       = 0x7f0b0039;
        public static final int item_conflict           = 0x7f0b003a;
        public static final int item_documento          = 0x7f0b003b;
        public static final int item_epp                = 0x7f0b003c;
        public static final int item_liberacion         = 0x7f0b003d;
        public static final int item_trabajador_check   = 0x7f0b003e;
        public static final int step_pts_firmas         = 0x7f0b007b;
        public static final int step_pts_meteo          = 0x7f0b007c;
        public static final int step_pts_obra           = 0x7f0b007d;
        public static final int step_pts_trabajadores   = 0x7f0b007e;
        public static final int step_verif_firmas       = 0x7f0b007f;
        public static final int step_verif_items        = 0x7f0b0080;
        public static final int step_verif_setup        = 0x7f0b0081;
        public static final int view_signature_pad      = 0x7f0b0083;
    }

    /* ---------------- mipmap ---------------- */
    public static final class mipmap {
        private mipmap() {}
        public static final int ic_launcher             = 0x7f0d0000;
        public static final int ic_launcher_round       = 0x7f0d0001;
    }

    /* ---------------- strings ---------------- */
    public static final class string {
        private string() {}
        public static final int app_full_name = 0x7f0f001c;
        public static final int app_name      = 0x7f0f001d;
        // Dashboard
        public static final int dashboard_ats        = 0x7f0f0042;
        public static final int dashboard_charla     = 0x7f0f0043;
        public static final int dashboard_docs       = 0x7f0f0044;
        public static final int dashboard_pts        = 0x7f0f0045;
        public static final int dashboard_title      = 0x7f0f0046;
        public static final int dashboard_verif      = 0x7f0f0047;
        // Login
        public static final int login_title    = 0x7f0f0053;
        public static final int login_email    = 0x7f0f0051;
        public static final int login_password = 0x7f0f0052;
        public static final int login_btn      = 0x7f0f0050;
    }

    /* ---------------- styles ---------------- */
    public static final class style {
        private style() {}
        public static final int Theme_TSA       = 0x7f100271;
    }

    /* ---------------- xml ---------------- */
    public static final class xml {
        private xml() {}
        public static final int file_paths               = 0x7f120000;
        public static final int network_security_config  = 0x7f120001;
    }
}
