package com.cyrenor.tsa.util

/**
 * Plantillas de las listas de verificación del Anexo III (inspección visual de equipos para
 * trabajos en altura). Las claves son los valores de Equipo.tipo.
 */
object Anexo3Templates {

    /** items: descripciones en orden; el número de cada ítem es su posición + 1. */
    data class Template(val label: String, val items: List<String>)

    val ALL: Map<String, Template> = linkedMapOf(
        "andamio" to Template(
            "Andamio", listOf(
                "Apoyos sobre base firme, con placas de asiento y husillos en buen estado",
                "Estructura aplomada, nivelada y arriostrada; amarres a la fachada colocados",
                "Caños, marcos y uniones sin deformaciones, fisuras ni corrosión",
                "Plataformas completas, sin huecos, trabadas y de ancho mínimo 60 cm",
                "Barandas a 1 m, travesaño intermedio y zócalo en todo el perímetro",
                "Accesos seguros entre niveles (escalera interior o trampillas)",
                "Tarjeta de habilitación visible y carga admisible señalizada"
            )
        ),
        "escalera" to Template(
            "Escalera", listOf(
                "Largueros sin fisuras, deformaciones ni reparaciones improvisadas",
                "Peldaños completos, firmes y libres de grasa o barro",
                "Zapatas antideslizantes presentes y en buen estado",
                "Herrajes, bisagras y tensores de apertura (tijera) completos",
                "Apoyo estable con inclinación 1:4 y sobrepasa 1 m el punto de desembarco",
                "Identificación y rótulo del fabricante legibles"
            )
        ),
        "plataforma_elevadora" to Template(
            "Plataforma elevadora", listOf(
                "Controles de plataforma y de base funcionan correctamente",
                "Parada de emergencia y descenso de emergencia operativos",
                "Barandas, puerta de acceso y puntos de anclaje para arnés en buen estado",
                "Sin pérdidas de aceite hidráulico; mangueras y cilindros sin daños",
                "Neumáticos, estabilizadores y chasis en buen estado",
                "Alarmas de inclinación, sobrecarga y de traslación funcionan",
                "Placa de carga máxima visible y manual del operador disponible",
                "Batería o nivel de combustible adecuado, sin pérdidas"
            )
        )
    )

    /**
     * "no_apto" si algún ítem es no_apto; si no, "apto_obs" si alguno es apto_obs; si no, "apto".
     */
    fun resultado(valores: Collection<String?>): String = when {
        "no_apto" in valores -> "no_apto"
        "apto_obs" in valores -> "apto_obs"
        else -> "apto"
    }
}
